/*
 * Holds only the points earned by the report, as a read-only string; parse it before using it as a
 * number.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

/**
 * 积分任务上报返回；result "1" 为成功，countStr 为本次获得的积分。
 */
public class SignInRes extends BaseRes {

    private String countStr;

    public String getCountStr() {
        return countStr;
    }
}
