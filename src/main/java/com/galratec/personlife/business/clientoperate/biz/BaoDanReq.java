/*
 * Builds the request body for the policy-analysis call. The constructor pre-fills the agent and
 * the system source from the logged-in user, and the caller sets the customer fields through
 * setters before sending.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.account.biz.LoginRes;

/**
 * Description：保单分析
 */
public class BaoDanReq extends BaseReq {

    /**
     * Reads the current user only once, here. Without user info, agentId and sysSrc stay null and
     * a later login does not fill them, so create the request after the user is known.
     */
    public BaoDanReq() {
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            this.agentId = userInfo.getUsername();
            // sysSrc is not copied from the user. It is the value that Dic.clientSysSrc returns
            // for the user's getDlfs() value.
            this.sysSrc = Dic.clientSysSrc.get(userInfo.getDlfs());
        }
    }

    /**
     * agentId : 1231
     * csrId : dfhsdjksdgs
     * csrSrc : 1
     * sysSrc : 1
     */

    private String agentId;
    /**
     * The constructor never sets csrId or csrSrc, so they stay null until the caller sets them.
     */
    private String csrId;
    private String csrSrc;
    private String sysSrc;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getCsrId() {
        return csrId;
    }

    public void setCsrId(String csrId) {
        this.csrId = csrId;
    }

    public String getCsrSrc() {
        return csrSrc;
    }

    public void setCsrSrc(String csrSrc) {
        this.csrSrc = csrSrc;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }
}
