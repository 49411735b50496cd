/*
 * Plain login credentials holder with three string fields and matching accessors; unlike
 * LoginNewReq it does not extend BaseReq and carries no device information.
 */
package com.galratec.personlife.business.account.biz;

/**
 * 登录请求（GET方式，作为param参数）
 */
public class LoginReq {

    private String pcard;
    private String password;
    private String channel;

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
