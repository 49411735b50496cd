/*
 * Event request that sets the inherited ad type to "30" when built.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.business.finance.FinanBannerReq;

public class MainEventReq extends FinanBannerReq {

    public MainEventReq() {
        setAdType("30");
    }
}
