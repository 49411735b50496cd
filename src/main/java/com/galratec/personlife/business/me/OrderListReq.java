/*
 * Request body for an order-list query: agent name, paging and an order-state filter, all carried
 * as strings. Callers fill it through the four-argument constructor or the setters; the
 * no-argument constructor leaves every field null.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class OrderListReq extends BaseReq {

    private String agentname;
    private String pageOffset;
    private String pageSize;
    private String orderState;

    public OrderListReq() {
    }

    /**
     * Page offset and size are strings here, so a numeric page such as getPageNo() must be
     * converted before it is passed in.
     */
    public OrderListReq(String agentname, String pageOffset, String pageSize, String orderState) {
        this.agentname = agentname;
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
        this.orderState = orderState;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(String pageOffset) {
        this.pageOffset = pageOffset;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
}
