/*
 * Carries the agent, the system source and a customer name for the client-list request. The values
 * are set either all at once through the three-argument constructor or one at a time through
 * setters.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class ClientAllReq extends BaseReq {

    /**
     * Leaves all three fields null, ready to be filled through the setters.
     */
    public ClientAllReq() {
    }

    public ClientAllReq(String agentId, String sysSrc, String csrName) {
        this.agentId = agentId;
        this.sysSrc = sysSrc;
        this.csrName = csrName;
    }

    /**
     * agentId : 1231
     * sysSrc : 1
     */

    private String agentId;
    private String sysSrc;
    /**
     * csrName : #
     */

    private String csrName;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public String getCsrName() {
        return csrName;
    }

    public void setCsrName(String csrName) {
        this.csrName = csrName;
    }
}
