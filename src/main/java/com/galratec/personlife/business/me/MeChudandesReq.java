/*
 * Holds the one id, taken from the issued-policy list, that is used to request a policy's details.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

/**
 * 查询一张出单保单的详情
 */
public class MeChudandesReq implements Serializable {

    private String id;//出单列表里的id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
