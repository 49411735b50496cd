/*
 * Builds share parameters from the logged-in user: the constructor copies username, dlfs, truename
 * and telphone from UserUtil's stored user info into pcard, channel, truename and telphone.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;

public class ShopShareParam {


    /**
     * The values are a snapshot taken at construction, so later changes to the user info are not
     * reflected; with no user info, all four fields stay null until set.
     */
    public ShopShareParam() {
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            this.pcard = userInfo.getUsername();
            this.channel = userInfo.getDlfs();
            this.truename = userInfo.getTruename();
            this.telphone = userInfo.getTelphone();
        }
    }

    private String pcard;
    private String channel;
    private String truename;
    private String telphone;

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
}
