/*
 * Maps the members of one group. Each DataBean has server fields with getters only, plus select
 * and visiable booleans that start false and are changed through setters. rId is what
 * GroupMemberDelReq needs, as an Integer. csrId and csrSrc are what GroupMemberAddReq.DataListBean
 * takes as memberId and customerSource.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 群组成员列表
 */
public class GroupMemberRes extends BaseRes {

    /**
     * data : [{"rId":"3","csrId":"1001","csrSrc":"1","name":"张三","sex":"男","age":"35","mobile":"13800000000","headPortrait":""}]
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * rId 为成员关系id，删除成员时按它删除。select、visiable 是列表的本地状态，不在 JSON 里。
     */
    public static class DataBean implements Serializable {
        private String rId;
        private String csrId;
        private String csrSrc;
        private String name;
        /**
         * The field sample shows sex as display text rather than a code, unlike ClientDetailRes.
         */
        private String sex;
        private String age;
        private String mobile;
        private String headPortrait;
        private boolean select;
        private boolean visiable;

        public String getRId() {
            return rId;
        }

        public String getCsrId() {
            return csrId;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isVisiable() {
            return visiable;
        }

        public void setVisiable(boolean visiable) {
            this.visiable = visiable;
        }
    }
}
