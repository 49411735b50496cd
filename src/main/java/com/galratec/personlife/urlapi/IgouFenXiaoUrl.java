/*
 * Carries product code, sale channel and ID card number, each marked @UrlParam with no custom
 * name, so UrlParamJointHelp.buildUrl writes them under their field names, such as
 * pcard=A&sale_channel=B&id_card=C, in whatever order reflection returns the fields.
 */
package com.galratec.personlife.urlapi;

public class IgouFenXiaoUrl {
    @UrlParam
    private String pcard;// 产品代码
    @UrlParam
    private String sale_channel;// 销售渠道参数
    @UrlParam
    private String id_card ; //身份证号


    public IgouFenXiaoUrl(String pcard, String sale_channel, String id_card) {
        this.pcard = pcard;
        this.sale_channel = sale_channel;
        this.id_card = id_card;
    }

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getSale_channel() {
        return sale_channel;
    }

    public void setSale_channel(String sale_channel) {
        this.sale_channel = sale_channel;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
