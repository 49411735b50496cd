/*
 * Holds the four strings that become the link parameter. Standard Base64 output can contain "+",
 * "/" and "=", which carry meaning in a URL query string.
 */
package com.galratec.personlife.business.me;

/**
 * 个人主页、下载页链接的参数，转成 json 后 base64 拼在 "?param=" 后面
 */
public class HeadUrlParam {

    /**
     * All four fields default to null, and a null field can still appear in the JSON, depending on
     * the serializer used.
     */
    private String pcard;//工号
    private String channel;//渠道
    private String truename;//姓名
    private String telphone;//电话

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
