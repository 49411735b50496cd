/*
 * Request adding index_show and type to BaseReq. Both are Strings, so the sample type value 1 is
 * sent as the text "1", not as a number.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseReq;

public class IsShowReq extends BaseReq {


    /**
     * index_show : Y
     * type : 1
     */

    private String index_show;
    private String type;

    public String getIndex_show() {
        return index_show;
    }

    public void setIndex_show(String index_show) {
        this.index_show = index_show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
