/*
 * Bean of five string fields with plain getters and setters and no checks. Values are stored as
 * given and stay null until set, so a caller must fill them before the inherited encoding step
 * uses them.
 */
package com.galratec.personlife.urlapi;

/**
 * E分宝支付密码页面的参数，由积分商城页面的 eFenBaoPayPassWordOnAndroid 链接传入，
 * 经 buildEncodeParam() 编码后拼到 user/integral/PayPassword.do? 后面
 */
public class EPayPasswordParam extends BaseParamUrl {
    private String userId;//用户id
    private String userType;//用户类型
    private String mobile;//手机号
    /**
     * The payment session value is kept exactly as the link supplied it.
     */
    private String paySessionstr;//支付会话
    private String orderId;//订单号

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPaySessionstr() {
        return paySessionstr;
    }

    public void setPaySessionstr(String paySessionstr) {
        this.paySessionstr = paySessionstr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
