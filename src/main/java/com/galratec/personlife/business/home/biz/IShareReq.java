/*
 * Share request whose eight string fields are set only through the constructor; the class has no
 * getters or setters.
 */
package com.galratec.personlife.business.home.biz;

public class IShareReq {

   /* channel               分享渠道 0001 / 0002
    share_classes         1：贷款购车 2：我要分享 3：其他产品 4：车险
    share_type            1：客户经理 2：农户
    customer_phone_datils 分享农户联系方式，客户经理可上传多个客户信息，10条客户信息用"，"连接
    share_datils          分享信息 */

    private String pcard;
    private String channel;
    private String staffName;
    private String staffTele;
    private String shareClasses;
    private String shareType;
    private String customerPhoneDatils;
    private String shareDatils;

    /**
     * Every parameter is a String, so passing two arguments in the wrong order still compiles;
     * keep each call's order matching this signature.
     */
    public IShareReq(String pcard, String channel, String staffName, String staffTele,
                     String shareClasses, String shareType, String customerPhoneDatils,
                     String shareDatils) {
        this.pcard = pcard;
        this.channel = channel;
        this.staffName = staffName;
        this.staffTele = staffTele;
        this.shareClasses = shareClasses;
        this.shareType = shareType;
        this.customerPhoneDatils = customerPhoneDatils;
        this.shareDatils = shareDatils;
    }
}
