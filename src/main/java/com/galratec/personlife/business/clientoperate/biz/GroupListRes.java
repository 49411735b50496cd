/*
 * Maps the group list. Each DataBean has server fields with getters only, plus two booleans,
 * select and visiable, that are changed through setters. Both booleans start false on every row,
 * so no row is select or visiable until code sets it.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 群组列表
 */
public class GroupListRes extends BaseRes {

    /**
     * data : [{"groupId":"1","groupName":"准客户","groupNum":"2","groupType":"1"},{"groupId":"5","groupName":"老同学","groupNum":"0","groupType":""}]
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * groupType 为空的是自建群组，可以改名、删除。select、visiable 是列表的本地状态，不在 JSON 里。
     */
    public static class DataBean implements Serializable {
        private String groupId;
        private String groupName;
        /**
         * A count held as text, such as "0" for an empty group. Parse it before doing arithmetic.
         */
        private String groupNum;
        private String groupType;
        private boolean select;
        private boolean visiable;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public String getGroupType() {
            return groupType;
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
