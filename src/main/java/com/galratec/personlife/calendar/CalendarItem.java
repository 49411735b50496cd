/*
 * Plain value holder for one day cell of a calendar: Gregorian year, month and day, plus the lunar
 * text and the badge text for display. Nothing is validated; an unset int stays 0 and an unset
 * String stays null.
 */
package com.galratec.personlife.calendar;

/**
 * 日历中的一天
 * month为0起（与Calendar.MONTH一致）；chineseCalendarDay为农历文字；type为角标文字（如“班”“休”），为空不显示
 */
public class CalendarItem {

    private int year;
    private int month;
    private int dayOfMonth;
    private String chineseCalendarDay;
    private String type;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getChineseCalendarDay() {
        return chineseCalendarDay;
    }

    public void setChineseCalendarDay(String chineseCalendarDay) {
        this.chineseCalendarDay = chineseCalendarDay;
    }

    public String getType() {
        return type;
    }
}
