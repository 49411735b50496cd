/*
 * Holds the reply for one help entry: a status, the server time and a nested Data with the entry's
 * id, name, content, creator, create and modify times, and delete and show flags. Every value is
 * kept as a string, so flags and times are not parsed here and callers convert them. Serializing
 * the outer object also writes its Data field, which is why Data is Serializable too.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

/**
 * Description:  帮助详情
 */

public class HelpDetailsRes implements Serializable {

    /**
     * Null when the reply carries no data; getData returns it unchanged.
     */
    private Data data;
    private String systemTime;
    private String status;

    public void setData(Data data) {
        this.data = data;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static, so it holds no reference to an outer instance and can be created on its own.
     */
    public static class Data implements Serializable {

        private String createTime;
        private String creator;
        private String helpContent;
        private String helpId;
        private String helpName;
        /**
         * isDelete and isShow stay raw strings; no values are checked or converted here.
         */
        private String isDelete;
        private String isShow;
        private String modifyTime;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setHelpContent(String helpContent) {
            this.helpContent = helpContent;
        }

        public void setHelpId(String helpId) {
            this.helpId = helpId;
        }

        public void setHelpName(String helpName) {
            this.helpName = helpName;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getHelpContent() {
            return helpContent;
        }

        public String getHelpId() {
            return helpId;
        }

        public String getHelpName() {
            return helpName;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getModifyTime() {
            return modifyTime;
        }
    }
}
