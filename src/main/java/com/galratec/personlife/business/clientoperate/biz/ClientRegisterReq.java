/*
 * Request holding the agent, the customer and the mobile number, set only through the constructor;
 * with no setters the values stay as given.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class ClientRegisterReq extends BaseReq {

    private String agentId;
    private String custId;
    private String mobileNo;

    public ClientRegisterReq(String agentId, String custId, String mobileNo) {
        this.agentId = agentId;
        this.custId = custId;
        this.mobileNo = mobileNo;
    }
}
