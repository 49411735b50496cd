/*
 * Request adding saleproduct and type Strings to BaseReq. The sample shows the text NULL for both,
 * but an unset field here is a Java null, not that text.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseReq;

public class ShopUpOrDownReq extends BaseReq {

    /**
     * saleproduct : NULL
     * type : NULL
     */

    private String saleproduct;
    private String type;

    public String getSaleproduct() {
        return saleproduct;
    }

    public void setSaleproduct(String saleproduct) {
        this.saleproduct = saleproduct;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
