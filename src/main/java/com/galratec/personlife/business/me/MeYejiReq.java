/*
 * Plain holder for a salesCode plus sysSrc and channel values; it does not extend BaseReq like the
 * other request classes here.
 */
package com.galratec.personlife.business.me;

public class MeYejiReq {

    private String salesCode;

    public MeYejiReq() {
    }

    public MeYejiReq(String salesCode) {
        this.salesCode = salesCode;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getSalesCode() {
        return salesCode;
    }

    /**
     * Neither constructor sets sysSrc or channel, so both stay null unless their setters are
     * called.
     */
    private String sysSrc;

    private String channel;

    public String getSysSrc() {
        return sysSrc;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


}
