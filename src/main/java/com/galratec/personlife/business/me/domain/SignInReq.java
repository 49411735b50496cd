/*
 * Request body for reporting a points task. It has setters only, so no other code in this program
 * can read a value back once it is set. Every field is a string and null until set, so taskBigCode
 * is passed as the text "1" or "2", not as a number.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseReq;

/**
 * 积分任务上报（签到、新手任务、每日任务）请求
 * staffName/staffTele：员工姓名、电话；taskBigCode：任务大类（1 新手任务，2 每日任务）；
 * taskCode、taskName：任务代码与名称；userName、phone、userId：任务执行人姓名、电话、工号。
 */
public class SignInReq extends BaseReq {

    private String staffName;
    private String staffTele;
    private String taskBigCode;
    private String taskCode;
    private String taskName;
    private String userName;
    private String phone;
    private String userId;

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStaffTele(String staffTele) {
        this.staffTele = staffTele;
    }

    public void setTaskBigCode(String taskBigCode) {
        this.taskBigCode = taskBigCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
