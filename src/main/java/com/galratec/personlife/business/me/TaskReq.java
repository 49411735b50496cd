/*
 * Request body for a BaseReq call that carries a single task code string.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class TaskReq extends BaseReq {
    private String taskBigCode;

    public TaskReq(String taskBigCode) {
        this.taskBigCode = taskBigCode;
    }
}
