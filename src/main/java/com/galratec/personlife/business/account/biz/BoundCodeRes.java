/*
 * Reply that adds a list of DataBean records to the shared result and message. Each record pairs a
 * relation status string with the bound job number.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 查询绑定的财险互动专员工号返回
 * relationStatus："0" 未绑定；boundCode：绑定的工号
 */
public class BoundCodeRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Plain holder with two string fields set only through its setters; any field not set stays
     * null.
     */
    public static class DataBean {
        private String relationStatus;
        private String boundCode;

        public String getRelationStatus() {
            return relationStatus;
        }

        public void setRelationStatus(String relationStatus) {
            this.relationStatus = relationStatus;
        }

        public String getBoundCode() {
            return boundCode;
        }

        public void setBoundCode(String boundCode) {
            this.boundCode = boundCode;
        }
    }
}
