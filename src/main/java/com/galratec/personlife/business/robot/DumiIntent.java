/*
 * Command and parameter pair. The parameter stays a raw string, so after reading the command it
 * must be parsed a second time into the matching entry type, such as DumiDate or DumiYejiEntry.
 */
package com.galratec.personlife.business.robot;

/**
 * 小智文本卡片（TextCard）内容解析出的意图：{"command": 指令, "parameter": 参数}
 * parameter 本身可以是一段 JSON 文本（拜访记录日期、日程提醒、出单业绩）
 */
public class DumiIntent {

    private String command;
    private String parameter;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
