/*
 * Builds a query URL by appending sharecode, fundcode and a fixed wxSource of 201 to a
 * caller-given base; fundcode starts as CL8010 unless replaced through its setter.
 */
package com.galratec.personlife.urlapi;

public class FinanceFsjnUrl {

    private String sharecode;//产品sharecode
    private String fundcode = "CL8010";//产品代码

    public FinanceFsjnUrl() {
    }

    public FinanceFsjnUrl(String sharecode) {
        this.sharecode = sharecode;
    }

    public String getSharecode() {
        return sharecode;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String buildUrl(String baseurl) {
        // Nothing is inserted before sharecode, so the base must already end in ? or &; values go
        // in without URL encoding, and a null sharecode is written as the text null.
        StringBuilder builder = new StringBuilder(baseurl);
        builder.append("sharecode=").append(sharecode)
         .append("&fundcode=").append(fundcode)
          .append("&wxSource=").append("201");
        return builder.toString();
    }
}
