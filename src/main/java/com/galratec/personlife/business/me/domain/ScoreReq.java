/*
 * Paging and filter parameters for the points detail queries, added on top of whatever BaseReq
 * carries. The page number is a string, not an int, so callers pass "1" for the first page. Every
 * field is null until set.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseReq;

/**
 * 积分收入/支出明细请求
 * pageNo：页码（从 1 开始）；classCode、function、hqqd、status：筛选条件，空为不筛选
 */
public class ScoreReq extends BaseReq {

    private String pageNo;
    private String classCode;
    private String function;
    private String hqqd;//获取渠道
    private String status;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getHqqd() {
        return hqqd;
    }

    public void setHqqd(String hqqd) {
        this.hqqd = hqqd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
