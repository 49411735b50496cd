/*
 * Serves every visit record call: each constructor fills one combination of fields and leaves the
 * rest null. After construction only customerid, visitRecord_id and time can change, so an edit
 * body is the save body plus setVisitRecord_id, and a by-day query is the empty constructor plus
 * setTime.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * Description：拜访记录请求（user/visitRecord/*）
 * 查询：pageSize、pageNo（字符串，页码从1开始），可带 customerid（多个时以逗号分隔）、customername；
 * 按日查询：time（"年-月-日"）；删除：visitRecord_id；
 * 保存/修改：customerid、customername、visittime（"yyyy-MM-dd HH:mm:ss"）、visitform、visitpurpose、remarks（修改另带 visitRecord_id）。
 * 工号、渠道由 BaseReq 从登录信息带上。
 */
public class BaiFangReq extends BaseReq {

    private String pageSize;
    private String pageNo;
    private String customerid;
    private String customername;
    private String visittime;
    private String visitform;
    private String visitpurpose;
    private String remarks;
    private String visitRecord_id;
    private String time;

    public BaiFangReq() {
    }

    /**
     * 删除
     */
    public BaiFangReq(String visitRecord_id) {
        // Only visitRecord_id is set; every other field stays null.
        this.visitRecord_id = visitRecord_id;
    }

    /**
     * 分页查询
     */
    public BaiFangReq(String pageSize, String pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    /**
     * 按客户分页查询
     */
    public BaiFangReq(String pageSize, String pageNo, String customerid, String customername) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.customerid = customerid;
        this.customername = customername;
    }

    /**
     * 保存/修改
     */
    public BaiFangReq(String customerid, String customername, String visittime, String visitform, String visitpurpose, String remarks) {
        // pageSize and pageNo stay null here, so a save or edit body carries no paging values.
        this.customerid = customerid;
        this.customername = customername;
        this.visittime = visittime;
        this.visitform = visitform;
        this.visitpurpose = visitpurpose;
        this.remarks = remarks;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setVisitRecord_id(String visitRecord_id) {
        this.visitRecord_id = visitRecord_id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
