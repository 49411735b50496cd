/*
 * Builds the date-range query shared by three activity statistics, holding a start date string and
 * an end date string.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

/**
 * 活动量统计（i购绑定、客户拜访、分享）的查询参数：开始、结束日期（yyyy-MM-dd，空为不限）
 */
public class MeIgouActionReq extends BaseReq {

    private String start_date;
    private String end_date;

    /**
     * An empty value leaves that end unbounded, so leaving both empty queries over all dates.
     */
    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
