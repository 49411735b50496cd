/*
 * Snapshot of one calendar event, filled by the calendar reader. Times are stored as millisecond
 * strings and turned back into a calendar on demand. startDate has a setter but no getter, so
 * getCalendar is the only way to read it.
 */
package com.galratec.personlife.business.robot;

import java.util.GregorianCalendar;

/**
 * 手机日历中的一条日程（由 SystemScheduleManager 从日历读出）
 * 开始、结束时间都是毫秒数的字符串；日程是一个时间点，结束时间与开始时间相同
 */
public class ScheduleBean {

    /** 日历事件 id */
    private String id;
    private String description;
    /** 开始时间（毫秒） */
    private String startDate;
    /** 结束时间（毫秒） */
    private String endDate;
    /** 提前提醒的分钟数，没有提醒时为空 */
    private String minutes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    /**
     * 开始时间对应的日历（每次新建，调用方可随意修改）
     */
    public GregorianCalendar getCalendar() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // startDate must already be set to a numeric string; null or non-numeric text throws
        // NumberFormatException. Example: "0" gives the epoch start, shown in the default time
        // zone.
        calendar.setTimeInMillis(Long.parseLong(startDate));
        return calendar;
    }
}
