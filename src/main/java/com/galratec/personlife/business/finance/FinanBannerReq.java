/*
 * Banner request carrying an ad type string that is "40" unless the caller passes or sets another
 * value.
 */
package com.galratec.personlife.business.finance;

public class FinanBannerReq {

    /**
     * adType : 40
     */

    private String adType="40";

    public FinanBannerReq() {
    }

    public FinanBannerReq( String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
