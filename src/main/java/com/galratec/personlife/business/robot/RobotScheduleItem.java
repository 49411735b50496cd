/*
 * Plain holder pairing a calendar moment with a text description.
 */
package com.galratec.personlife.business.robot;

import java.util.GregorianCalendar;

public class RobotScheduleItem {

    private GregorianCalendar mCalendar;

    private String des;

    public RobotScheduleItem() {
    }

    public RobotScheduleItem(GregorianCalendar calendar, String des) {
        // Keeps the caller's calendar object itself, so later changes to that object show through
        // getCalendar.
        mCalendar = calendar;
        this.des = des;
    }

    public GregorianCalendar getCalendar() {
        return mCalendar;
    }

    public void setCalendar(GregorianCalendar calendar) {
        mCalendar = calendar;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
