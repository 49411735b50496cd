/*
 * Paging request for settlement records. Both values are int fields that default to 0, so callers
 * must set pageOffset to at least 1 and give pageSize a positive value before sending.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseReq;

/**
 * 结算记录请求：pageOffset 页码（从 1 开始），pageSize 每页条数
 */
public class JieSuanReq extends BaseReq {

    private int pageOffset;
    private int pageSize;

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
