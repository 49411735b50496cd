/*
 * Plain holder of three string query parameters. Nothing here checks or formats them, so callers
 * must already supply dates in the documented yyyy-MM-dd form or leave them empty.
 */
package com.galratec.personlife.business.me;

/**
 * 营销工具箱统计的查询参数：业务员号，开始、结束日期（yyyy-MM-dd，空为不限）
 */
public class MeYxgjActionReq {

    private String agentId;
    private String startTime;
    private String endTime;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
