/*
 * Paging request body: status 1 or 2 selects refresh or load-more, and timestamps is the cursor
 * set by NoCarOrderListFragment.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class NoCarOrderListReq extends BaseReq {

    private String timestamps;
    private String status;

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public String getStatus() {
        return status;
    }

}
