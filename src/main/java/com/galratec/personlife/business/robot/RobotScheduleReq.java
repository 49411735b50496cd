/*
 * Single-field request. schedule_date is a plain string, so the caller must format the date itself
 * in the documented pattern.
 */
package com.galratec.personlife.business.robot;

import com.galratec.personlife.base.BaseReq;

/**
 * 按日期查询日程（user/schedule/findByDate.do）的请求，日期格式 yyyy-MM-dd
 */
public class RobotScheduleReq extends BaseReq {

    private String schedule_date;

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }
}
