/*
 * Request extending BaseReq that carries a single identifier, set only through its constructor.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseReq;

public class AESEncodeReq extends BaseReq {

    private String oldId;

    public AESEncodeReq(String oldId){
        this.oldId = oldId;
    }

}
