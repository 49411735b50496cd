/*
 * Holds the order id, product code, channel and agent name and phone; the inherited
 * buildEncodeParam() turns them into Gson JSON, then Base64, then an HttpRequestShell body. Only
 * the implicit no-argument constructor exists, so every field starts null and is omitted from the
 * JSON until set.
 */
package com.galratec.personlife.urlapi;

public class OrderLifeDesUrl extends BaseParamUrl {
    private String orderId;//订单Id
    private String pcard;//产品代码
    private String channel;//渠道代码
    /**
     * 代理人姓名
     */
    private String staffName;

    /**
     * 代理人电话
     */
    private String staffTele;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
