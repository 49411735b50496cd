/*
 * Builds a reminder request. The constructor sets the time, date, details and the combined
 * date-time, and schedule_id is set afterwards only when an existing reminder is being edited.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 描述：新增或修改提醒（日程），带 schedule_id 时为修改
 */
public class TiXingReq extends BaseReq {

    //HH:mm
    private String schedule_time;
    //yyyy-MM-dd
    private String schedule_date;
    private String schedule_details;
    //yyyy-MM-dd HH:mm
    private String schedule_all;
    /**
     * Stays null for a new reminder, since the constructor does not take it.
     */
    private String schedule_id;

    public TiXingReq(String schedule_time, String schedule_date, String schedule_details, String schedule_all) {
        this.schedule_time = schedule_time;
        this.schedule_date = schedule_date;
        this.schedule_details = schedule_details;
        // The four values are stored as given, with no check that schedule_all matches
        // schedule_date and schedule_time joined by a space. The caller keeps them consistent.
        this.schedule_all = schedule_all;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }
}
