/*
 * Response body carrying a list of schedule items whose fields all arrive as strings. Item can
 * also merge its separate date and time strings into one calendar.
 */
package com.galratec.personlife.business.robot;

import com.selvenor.utils.DateUtil;
import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.List;

public class RobotScheduleRes extends BaseRes {


    /**
     * Stays null until setData is called.
     */
    private List<Item> data;

    public void setData(List<Item> data) {
        this.data = data;
    }

    public List<Item> getData() {
        return data;
    }

    /**
     * Serializable, so an Item can be put into an Intent or Bundle as an extra.
     */
    public static class Item implements Serializable{
        private String channel;
        private String pcard;
        private String schedule_date;
        private String schedule_details;
        private String schedule_id;
        private String schedule_time;

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setPcard(String pcard) {
            this.pcard = pcard;
        }

        public void setSchedule_date(String schedule_date) {
            this.schedule_date = schedule_date;
        }

        public void setSchedule_details(String schedule_details) {
            this.schedule_details = schedule_details;
        }

        public void setSchedule_id(String schedule_id) {
            this.schedule_id = schedule_id;
        }

        public void setSchedule_time(String schedule_time) {
            this.schedule_time = schedule_time;
        }

        public String getChannel() {
            return channel;
        }

        public String getPcard() {
            return pcard;
        }

        public String getSchedule_date() {
            return schedule_date;
        }

        public String getSchedule_details() {
            return schedule_details;
        }

        public String getSchedule_id() {
            return schedule_id;
        }

        public String getSchedule_time() {
            return schedule_time;
        }

        public GregorianCalendar getCalendar() {
            // A new calendar is built on each call, so callers may change the returned object
            // without affecting the item.
            GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
            // Date and time are joined with no separator, so the pattern has none either: a
            // ten-character yyyy-MM-dd date plus a five-character HH:mm time make one
            // fifteen-character string.
            long l = DateUtil.toLong(schedule_date + schedule_time, "yyyy-MM-ddHH:mm");
            // Only the instant is replaced; time zone and locale stay those given by getInstance.
            calendar.setTimeInMillis(l);
            return calendar;
        }
    }

}
