/*
 * Request that carries one group id, given as a string, for a group-delete call.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class GroupDelReq extends BaseReq {

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private String groupId;
}
