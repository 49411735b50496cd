/*
 * Base request body that fills in the job number and channel from the cached login record when it
 * is built, so subclasses carry them without setting them by hand.
 */
package com.galratec.personlife.base;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.account.biz.LoginRes;

import java.io.Serializable;

/**
 * 请求基类
 * 构造时从已登录的用户信息（对象"userInfo"）中取出工号、渠道；未登录时各项为空。
 */
public class BaseReq implements Serializable {

    /** 工号（登录信息里的username） */
    private String pcard;
    /** 渠道 1：寿险 2：财险 3：养老 4：寿险电销渠道 5：财险电销渠道（即登录信息里的dlfs） */
    private String channel;

    public BaseReq() {
        // Each construction reads and deserializes the cached file. If the application object does
        // not exist yet, or nothing of type LoginRes.DataBean is cached under "userInfo", both
        // fields stay null.
        MyApplcation app = MyApplcation.getContext();
        if (app == null) {
            return;
        }
        Object obj = app.readObject("userInfo");
        if (obj instanceof LoginRes.DataBean) {
            LoginRes.DataBean userInfo = (LoginRes.DataBean) obj;
            pcard = userInfo.getUsername();
            channel = userInfo.getDlfs();
        }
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
