/*
 * Request body that adds one feedback id to the fields of BaseReq; the id is set only in the
 * constructor and has no getter.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class FeedBackListReq extends BaseReq {
    private String feedback_id;

    public FeedBackListReq(String feedback_id) {
        this.feedback_id = feedback_id;
    }
}
