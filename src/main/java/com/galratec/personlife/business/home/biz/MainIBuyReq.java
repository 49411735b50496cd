/*
 * Request that sets the inherited ad type to "20" when built.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.business.finance.FinanBannerReq;

public class MainIBuyReq extends FinanBannerReq {

    public MainIBuyReq() {
        setAdType("20");
    }
}
