/*
 * Request model for one page of customers bound to a sharing channel, adding three paging fields
 * to BaseReq.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 查询某一分享渠道绑定的客户列表
 * channel(继承自 BaseReq) 为分享渠道，sale_channel 为登录渠道；
 * status 1 首次加载，2 加载更多，此时 timestamps 为上一页最后一条的时间戳
 */
public class FinanceCustomerReq extends BaseReq {
    private String sale_channel;
    /**
     * Kept as a string, so pass "1" or "2" rather than a number.
     */
    private String status;
    /**
     * Only meaningful when status is 2. As a primitive long it is 0 when never set.
     */
    private long timestamps;

    public String getSale_channel() {
        return sale_channel;
    }

    public void setSale_channel(String sale_channel) {
        this.sale_channel = sale_channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
