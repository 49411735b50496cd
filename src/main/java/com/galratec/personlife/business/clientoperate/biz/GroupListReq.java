/*
 * One request type covers several group calls. Each call sets only the fields it needs and leaves
 * the rest null. groupType is sent as given, so a self-built group is marked by leaving it empty,
 * not by a code.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 群组的查询、新增、编辑，及组内成员、可加入客户的查询
 */
public class GroupListReq extends BaseReq {

    /**
     * csrName : 按姓名搜索
     * groupName : 群组名称
     * groupId : 1
     * groupType : 空为自建群组
     */
    private String csrName;
    private String groupName;
    private String groupId;
    private String groupType;

    public void setCsrName(String csrName) {
        this.csrName = csrName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
