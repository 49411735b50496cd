/*
 * Message-count request extending BaseReq with a timestamp, a system id and a reminder id.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

public class MsgNumReq extends BaseReq {

    //当前时间戳 系统消息时必传，其他不需要传。
    private String timestamps;
    private String system_id;
    //消息id
    private String rem_id = "0";

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }
}
