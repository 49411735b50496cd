/*
 * Request holder encoded by the inherited buildEncodeParam(); besides product code and channel it
 * carries yzcode, an MD5 digest of a key, the current user's username and login mode.
 */
package com.galratec.personlife.urlapi;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.utils.MD5Util;

public class GSJYUrl extends BaseParamUrl {
    private String yzcode;// 验证码：密钥&用户名&登录方式 的MD5值

    private String pcard;// 产品代码

    private String channel;// 渠道

    /**
     * Call before encoding, or yzcode stays null and Gson leaves it out; the user info is
     * dereferenced without a check, so a null result throws.
     */
    public void setYzcode() {
        LoginRes.DataBean dataBean = UserUtil.getInstance().getUserInfo();
        yzcode = "YOUR_SIGN_KEY&"+dataBean.getUsername()+"&"+dataBean.getDlfs();
        yzcode= MD5Util.md5(yzcode);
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
