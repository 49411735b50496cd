/*
 * One request type serves the category query, the content query and the send-count save. Each use
 * fills its own subset of fields and leaves the others null. The three constructors cover the
 * usual starting points: empty, agentId only, or a content page. Setters then add the remaining
 * fields.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * Description：营销工具箱请求（海报、贺卡、活动的类别与内容查询，发送次数保存）
 * 类别查询：agentId；内容查询：typeCode、pageNo、pageRows（字符串，页码从1开始）及 agentId、agentName、mobile、consignee（贺卡收件人）；
 * 发送次数：agentId、type（10 海报 / 20 贺卡 / 30 测试 / 40 活动）、bizId、shareDetails（分享渠道）。
 */
public class HaiBaoReq extends BaseReq {

    private String agentId;
    private String agentName;
    private String mobile;
    private String consignee;
    private String typeCode;
    private String pageNo;
    private String pageRows;
    private String type;
    private String bizId;
    private String shareDetails;

    public HaiBaoReq() {
    }

    public HaiBaoReq(String agentId) {
        this.agentId = agentId;
    }

    /**
     * typeCode has no setter, so this constructor is the only way to set it. Page values are
     * strings, so page 2 of 10 rows is new HaiBaoReq(code, "2", "10"). Nothing checks that the
     * page values are numbers.
     */
    public HaiBaoReq(String typeCode, String pageNo, String pageRows) {
        this.typeCode = typeCode;
        this.pageNo = pageNo;
        this.pageRows = pageRows;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageRows(String pageRows) {
        this.pageRows = pageRows;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setShareDetails(String shareDetails) {
        this.shareDetails = shareDetails;
    }
}
