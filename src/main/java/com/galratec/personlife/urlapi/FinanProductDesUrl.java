/*
 * Holds product, channel and agent fields plus an integer customer source, all turned into a
 * Base64 JSON request body by the inherited buildEncodeParam(). Gson takes JSON keys from the
 * field names, so renaming a field changes what the receiver gets.
 */
package com.galratec.personlife.urlapi;

public class FinanProductDesUrl extends BaseParamUrl{
    /**产品标识*/
    private String flag;
    /**产品代码*/
    private String pcard;
    /**渠道代码*/
    private String channel;
    /**代理人姓名*/
    private String staffName;
    /**代理人电话*/
    private String staffTele;
    /**客户来源*/
    private int customerSource ;


    public FinanProductDesUrl() {
    }

    /**
     * customerSource is not a parameter here, so it stays 0 unless setCustomerSource is called;
     * unlike null string fields, which Gson omits by default, the int is always written to the
     * JSON, even as 0.
     */
    public FinanProductDesUrl(String flag, String pcard, String channel, String staffName, String staffTele

                              ) {
        this.flag = flag;
        this.pcard = pcard;
        this.channel = channel;
        this.staffName = staffName;
        this.staffTele = staffTele;
    }

    public int getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(int customerSource) {
        this.customerSource = customerSource;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffTele() {
        return staffTele;
    }

    public void setStaffTele(String staffTele) {
        this.staffTele = staffTele;
    }


}
