/*
 * Collects the parameters for a car-insurance request, filling the user code and logon role from
 * the logged-in user held by UserUtil. Field initializers run before the constructor body, so
 * logonRole is computed at construction and userCode is then replaced by the current username.
 */
package com.galratec.personlife.business.home.bean;

import com.galratec.personlife.UserUtil;

/**
 * 描述：车险投保参数
 */
public class CarXianTouBao {

    /*
        userCode	登录用户工号
        handler1Code	绑定代码
        sysSourceCode	同车险登录
        isType	是否是贷款购车 0-否 1-左侧贷款购车 2-右侧贷款购车
        accessSource	0-个贷APP
       */
    public String userCode = "";//登录用户工号
    public String handler1Code = "";//绑定代码
    public String sysSourceCode = "62";//车险
    public String isType = "";//是否是贷款购车
    public String accessSource = "0";
    public String gsturl = "";//车险接口xml返回
    /**
     * Computed once when the object is built; a later change to the user's dlfs shows here only if
     * setLogonRole is called.
     */
    public String logonRole = getLogonRole();//登录角色

    public CarXianTouBao(String handler1Code) {
        this.userCode = getUserCode();
        this.handler1Code = handler1Code;
        this.accessSource = getAccessSource();
    }

    /**
     * Maps dlfs "1" to "2" and "2" to "1"; any other value, including null, gives an empty string.
     */
    public String getLogonRole() {
        //客户端类型   1农户  2客户经理
        String dlfs = UserUtil.getInstance().getUserInfo().getDlfs();
        if ("1".equals(dlfs)) {
            return "2";
        } else if ("2".equals(dlfs)) {
            return "1";
        } else {
            return "";
        }
    }

    public void setLogonRole(String logonRole) {
        this.logonRole = logonRole;
    }

    /**
     * Reads the username afresh on each call instead of returning the field.
     */
    public String getUserCode() {
        return UserUtil.getInstance().getUserInfo().getUsername();
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = handler1Code;
    }

    public String getSysSourceCode() {
        return sysSourceCode;
    }

    public void setSysSourceCode(String sysSourceCode) {
        this.sysSourceCode = sysSourceCode;
    }

    public String getIsType() {
        return "";
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getAccessSource() {
        return accessSource;
    }

    public void setAccessSource(String accessSource) {
        this.accessSource = accessSource;
    }

    public String getGsturl() {
        return "";
    }

    public void setGsturl(String gsturl) {
        this.gsturl = gsturl;
    }


}
