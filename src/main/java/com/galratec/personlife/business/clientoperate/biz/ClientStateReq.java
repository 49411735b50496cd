/*
 * Carries the agent, the system source and a product type for a client-state request. The fields
 * start null and are set through setters.
 */
package com.galratec.personlife.business.clientoperate.biz;

public class ClientStateReq {

    /**
     * agentId : 1231
     * sysSrc : 1
     * productType : hand_chain_life
     */

    private String agentId;
    private String sysSrc;
    /**
     * The sample productType uses an asset-type key, the same form of key that names the groups in
     * the policy-analysis response.
     */
    private String productType;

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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
