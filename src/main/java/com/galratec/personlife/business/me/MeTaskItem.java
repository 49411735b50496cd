/*
 * Carries one task group's reply: a completion percentage as text, and the list of that group's
 * tasks.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 我的任务（新手任务或每日任务）
 * count：该类任务的完成百分比（0-100 的数字）；data：任务列表
 */
public class MeTaskItem extends BaseRes {

    private String count;
    private List<DataBean> data;

    /**
     * A String such as "40". Parse it before using it as progress; the class comment puts the
     * value between 0 and 100.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个任务
     * taskMark："1" 已完成，"0" 未完成；taskCode：任务代码（如 107 使用一次帮助）；
     * taskUrl：任务要打开的网页地址（部分任务有）；taskIntegral：完成可得积分；taskName：任务名称
     */
    public static class DataBean {
        /**
         * All five task fields are Strings. Test completion with "1".equals(taskMark), since ==
         * compares references.
         */
        private String taskMark;
        private String taskCode;
        private String taskUrl;
        private String taskIntegral;
        private String taskName;

        public String getTaskMark() {
            return taskMark;
        }

        public void setTaskMark(String taskMark) {
            this.taskMark = taskMark;
        }

        /**
         * Compared as text, e.g. "107".equals(getTaskCode()), to pick the task that needs special
         * handling.
         */
        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        /**
         * Only some tasks carry an address, so this can be null or empty. Check it before opening
         * a page.
         */
        public String getTaskUrl() {
            return taskUrl;
        }

        public void setTaskUrl(String taskUrl) {
            this.taskUrl = taskUrl;
        }

        /**
         * Points arrive as text, e.g. "10". Integer.parseInt throws NumberFormatException on null
         * or non-digit text, so check the value first.
         */
        public String getTaskIntegral() {
            return taskIntegral;
        }

        public void setTaskIntegral(String taskIntegral) {
            this.taskIntegral = taskIntegral;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
