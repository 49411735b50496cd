/*
 * Setter-only request body extending BaseReq; timestamps is a primitive long, so it is 0 when
 * never set, the same value the field comment shows for a first-page request.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 查询市场活动参与人数：status "1" 第一页，"2" 取时间戳早于 timestamps 的下一页
 */
public class ActivityPeopleInfoReq extends BaseReq {

    /**
     * status : 1
     * activityId : 活动id
     * timestamps : 0
     */
    private String status;
    private String activityId;
    private long timestamps;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
