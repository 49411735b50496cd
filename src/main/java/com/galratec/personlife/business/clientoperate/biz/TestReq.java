/*
 * Request with a phone string, realName, status and a timestamps value, filled through setters and
 * read back unchanged. Unlike the three strings, timestamps is a primitive long, so it reads 0
 * until it is set and can never be null.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class TestReq extends BaseReq {
    private String telphone;
    private String realName;
    private String status;
    /**
     * Primitive long, so it defaults to 0 rather than null when the caller never sets it.
     */
    private long timestamps;

    public String getTelphone() {
        return telphone;
    }

    public String getRealName() {
        return realName;
    }

    public String getStatus() {
        return status;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }
}
