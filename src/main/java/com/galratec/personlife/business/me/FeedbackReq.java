/*
 * Builds the feedback submission request, carrying the feedback text as its one field.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

/**
 * 提交意见反馈
 */
public class FeedbackReq extends BaseReq {

    private String content;//反馈内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
