/*
 * Request adding one sale_channel string to BaseReq; it stays null until setSale_channel is
 * called.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseReq;

public class FinanceTabDetailReq extends BaseReq {
    private String sale_channel;

    public String getSale_channel() {
        return sale_channel;
    }

    public void setSale_channel(String sale_channel) {
        this.sale_channel = sale_channel;
    }
}
