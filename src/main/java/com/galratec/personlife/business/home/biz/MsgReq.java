/*
 * Builds the message-list request. A status string chooses between refresh and load-more, and a
 * timestamp string gives the paging position.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 描述：消息列表请求，status 1：刷新（timestamps 传 "0"） 2：加载更多（传最后一条的时间戳）
 */
public class MsgReq extends BaseReq {

    private String status;
    /**
     * Sent as text: "0" on refresh, or the last entry's own timestamp string, unchanged, when
     * loading more.
     */
    private String timestamps;
    //客户动态详情时传客户的手机号
    private String message_send_phone;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public String getMessage_send_phone() {
        return message_send_phone;
    }

    /**
     * Left null for message lists that are not a client-activity detail.
     */
    public void setMessage_send_phone(String message_send_phone) {
        this.message_send_phone = message_send_phone;
    }
}
