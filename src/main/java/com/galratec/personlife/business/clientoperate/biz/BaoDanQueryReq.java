/*
 * Request body for a query, holding an agent id, a sysSrc value, a query type and a query value.
 * All four are Strings with plain accessors and no defaults or checks. This class fixes no allowed
 * values for queryType or queryVal.
 */
package com.galratec.personlife.business.clientoperate.biz;

public class BaoDanQueryReq {

    private String agentId;
    private String sysSrc;
    private String queryType;
    private String queryVal;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setQueryVal(String queryVal) {
        this.queryVal = queryVal;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getQueryVal() {
        return queryVal;
    }
}
