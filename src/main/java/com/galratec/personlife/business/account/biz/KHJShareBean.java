/*
 * Holds six string fields set one by one through setters. There are no getters, so nothing here
 * reads the values back, and any field left unset stays null.
 */
package com.galratec.personlife.business.account.biz;

/**
 * 活动分享统计请求
 */
public class KHJShareBean {

    private String activityCode;
    private String agentCode;
    private String agentName;
    private String channel;
    private String uid;
    private String orgCode;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
