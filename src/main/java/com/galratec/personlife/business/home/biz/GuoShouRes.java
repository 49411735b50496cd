/*
 * Carries a login-link reply whose data list holds strings, together with an agent binding status
 * kept as a String.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 描述：国寿e店 / 金e保 登录地址，data[0] 为拼接在链接后的登录参数
 */
public class GuoShouRes extends BaseRes {

    private List<String> data;
    //代理人绑定状态 1：已绑定
    private String relationStatus;

    /**
     * Only the first element is used as login parameters, so callers need a non-null, non-empty
     * list before reading index 0.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }
}
