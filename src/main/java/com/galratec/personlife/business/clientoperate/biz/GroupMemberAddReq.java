/*
 * Sends several memberships in one request. Each DataListBean pairs a customer id and source with
 * a target groupId, so adding one customer to two groups takes two entries.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

import java.io.Serializable;
import java.util.List;

/**
 * 添加成员到分组
 */
public class GroupMemberAddReq extends BaseReq {

    /**
     * The list is stored as passed, not copied. Changes made to it before the request is sent are
     * sent too.
     */
    private List<DataListBean> dataList;

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean implements Serializable {
        /**
         * memberId : 客户id（csrId）
         * customerSource : 客户来源（csrSrc）
         * groupId : 1
         */
        private String memberId;
        private String customerSource;
        private String groupId;

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setCustomerSource(String customerSource) {
            this.customerSource = customerSource;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
