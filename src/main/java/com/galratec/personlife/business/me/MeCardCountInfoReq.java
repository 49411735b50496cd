package com.galratec.personlife.business.me;

/**
 * Request body for the count query, holding the login username as agentId and a sysSrc code looked
 * up from the login's dlfs value.
 */
public class MeCardCountInfoReq {

    private String agentId;

    private String sysSrc;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSysSrc() {
        return sysSrc;
    }
}
