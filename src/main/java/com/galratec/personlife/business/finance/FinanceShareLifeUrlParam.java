/*
 * Carries the channel, pcard and sale_channel values for a BaseParamUrl request. The constructor
 * copies pcard and sale_channel from the current user's info, while channel stays null until
 * setChannel is called.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.urlapi.BaseParamUrl;

public class FinanceShareLifeUrlParam extends BaseParamUrl {
    private String channel;
    private String pcard;
    private String sale_channel;


    public FinanceShareLifeUrlParam() {
        // Needs a logged-in user, because a null user info makes the next line throw a
        // NullPointerException.
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        pcard=userInfo.getUsername();
        sale_channel=userInfo.getDlfs();
    }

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

    public String getSale_channel() {
        return sale_channel;
    }

    public void setSale_channel(String sale_channel) {
        this.sale_channel = sale_channel;
    }
}
