/*
 * Banner request that sets the inherited ad type to "10" when built.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.business.finance.FinanBannerReq;

public class MainBannerReq extends FinanBannerReq {

    public MainBannerReq(){
        setAdType("10");
    }
}
