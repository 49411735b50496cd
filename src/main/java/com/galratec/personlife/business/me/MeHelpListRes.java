/*
 * Serializable model of the help-list response: request status and server time plus a list of help
 * entries. Each Item is itself Serializable so it can be passed whole in an Intent extra. The
 * getters and setters do no checks, so dataList may be null and callers must test it.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;
import java.util.List;

public class MeHelpListRes implements Serializable {

    /**
     * Times are kept as raw strings and never parsed here.
     */
    private String systemTime;
    private String status;
    private List<Item> dataList;

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getStatus() {
        return status;
    }

    public List<Item> getDataList() {
        return dataList;
    }

    /**
     * Must stay Serializable because MeHelpActivity passes it to MeHelpDetailsActivity as an
     * Intent extra.
     */
    public static class Item implements Serializable {

        private String createTime;
        private String creator;
        /**
         * Sent as the key of the detail request in MeHelpDetailsActivity.
         */
        private String helpId;
        /**
         * Shown both as the list row text and as the detail screen title.
         */
        private String helpName;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setHelpId(String helpId) {
            this.helpId = helpId;
        }

        public void setHelpName(String helpName) {
            this.helpName = helpName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getHelpId() {
            return helpId;
        }

        public String getHelpName() {
            return helpName;
        }
    }
}
