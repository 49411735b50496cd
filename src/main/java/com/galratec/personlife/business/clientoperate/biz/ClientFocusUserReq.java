/*
 * Carries the agent, a focus type and the system source for a request about focused customers. All
 * three are plain fields that start out null and are set through setters.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class ClientFocusUserReq extends BaseReq {

    /**
     * agentId : 1231
     * focusType : focus
     */

    private String agentId;
    /**
     * The sample value is the same focusType string that appears on the entries of the client-list
     * response.
     */
    private String focusType;
    private String sysSrc;

    public String getSysSrc() {
        return sysSrc;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }
}
