/*
 * Plain holder for five string fields that the inherited buildEncodeParam() serializes into a
 * request body; Gson reads the fields by reflection, so renaming one changes the JSON key sent,
 * and fields left null are omitted by Gson's default settings.
 */
package com.galratec.personlife.urlapi;

public class ClientDonateUrl extends BaseParamUrl {
    private String flag;//产品标识
    private String pcard;//产品代码
    private String channel;//渠道
    private String staffTele;// 代理人电话
    private String staffName;// 代理人姓名

    public ClientDonateUrl() {
    }

    /**
     * Sets only the flag; the other four fields stay null until their setters run, and they must
     * be set before encoding if the request needs them.
     */
    public ClientDonateUrl(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setStaffTele(String staffTele) {
        this.staffTele = staffTele;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPcard() {
        return pcard;
    }

    public String getChannel() {
        return channel;
    }

    public String getStaffTele() {
        return staffTele;
    }

    public String getStaffName() {
        return staffName;
    }

}
