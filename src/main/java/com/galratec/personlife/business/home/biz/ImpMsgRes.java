/*
 * Carries the important-reminder list. Each entry holds an id, a title, a detail, a date and a
 * paging timestamp, all as Strings, plus a boolean read flag that stays false until set.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：重要提醒列表
 */
public class ImpMsgRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so entries can be written with Java serialization, the read flag included.
     */
    public static class DataBean implements Serializable {
        private String remId;
        private String remTitle;
        private String remDetail;
        private String remDate;
        //分页用的时间戳
        private String timstamps;
        //是否已读（本地缓存）
        private boolean isRead;

        public String getRemId() {
            return remId;
        }

        public void setRemId(String remId) {
            this.remId = remId;
        }

        public String getRemTitle() {
            return remTitle;
        }

        public void setRemTitle(String remTitle) {
            this.remTitle = remTitle;
        }

        public String getRemDetail() {
            return remDetail;
        }

        public void setRemDetail(String remDetail) {
            this.remDetail = remDetail;
        }

        public String getRemDate() {
            return remDate;
        }

        public void setRemDate(String remDate) {
            this.remDate = remDate;
        }

        /**
         * For a load-more request, MsgReq's comment asks for the last entry's timestamp. That is
         * this value, taken from the final item of the current list.
         */
        public String getTimstamps() {
            return timstamps;
        }

        public void setTimstamps(String timstamps) {
            this.timstamps = timstamps;
        }

        /**
         * Because the getter is isRead and the setter is setRead, bean-style tools see a property
         * named read, not isRead.
         */
        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }
    }
}
