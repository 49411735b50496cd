/*
 * Bean of four string fields (channel, staff number, phone and name) with plain getters and
 * setters. Nothing is validated, and an unset field stays null.
 */
package com.galratec.personlife.urlapi;

/**
 * 活动页面(推荐有礼、出单有礼、E分宝密码)的参数，经 buildEncodeParam() 编码后拼到链接的 ? 后面
 */
public class HuodongParam extends BaseParamUrl {
    private String channel;//渠道
    private String pcard;//工号
    private String telphone;//电话
    private String truename;//姓名

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
