/*
 * Schedule entry passed between the assistant and the editing screen, Serializable so it can be
 * handed over whole. All fields are strings: time must be parsed with the yyyy-MM-dd HH:mm pattern
 * and minutes as an integer. A null id marks a new entry rather than an existing calendar event.
 */
package com.galratec.personlife.business.robot;

import java.io.Serializable;

/**
 * 日程提醒：小智"创建日程提醒"的参数 {"raw":内容,"time":"yyyy-MM-dd HH:mm","minutes":提前提醒的分钟数}，
 * 也用于把手机日历中的一条日程交给编辑界面（此时 id 为日历事件的 id）
 */
public class DumiTiXinEntry implements Serializable {

    /** 日程内容 */
    private String raw;
    /** 日程开始时间，格式 yyyy-MM-dd HH:mm */
    private String time;
    /** 提前多少分钟提醒 */
    private String minutes;
    /** 日历事件 id，新建时为空 */
    private String id;

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
