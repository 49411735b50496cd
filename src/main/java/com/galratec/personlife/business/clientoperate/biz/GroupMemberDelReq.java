/*
 * Deletes by rId, not by csrId. GroupMemberRes gives rId as a String, so convert it to Integer
 * first.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

import java.util.List;

/**
 * 删除分组成员：dataList 为成员关系id（rId）
 */
public class GroupMemberDelReq extends BaseReq {

    private List<Integer> dataList;

    public void setDataList(List<Integer> dataList) {
        this.dataList = dataList;
    }
}
