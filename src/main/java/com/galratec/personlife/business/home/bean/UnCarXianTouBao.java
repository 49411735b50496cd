/*
 * Builds non-car insurance request parameters, reading the user type, user id and organisation
 * code from the logged-in user through field initializers at construction; the constructor only
 * supplies boundCode.
 */
package com.galratec.personlife.business.home.bean;

import com.galratec.personlife.UserUtil;

/**
 * 描述：非车险投保参数
 */
public class UnCarXianTouBao {
/*
sysSourceCode  来源代码，对应分配的app code
moduleCode  访问页面区分代码
    nonCar	非车险
    Ins	车险(不需上送)
tagType  类型
    1代码替换方式(手机银行)
    2 原页面加一个层

userType  用户类型
    1	行内用户
    2	柜员

userId  行内员工工号或客户代码

orgCode  客户机构代码(8位，不足补0)

boundCode登录SessionID或则员工工号
 */

    private String sysSourceCode = "63";
    private String moduleCode = "nonCar";
    private String tagType = "1";
    private String userType = getUserType();
    private String userId = getUserId();
    private String orgCode = getOrgCode();
    private String boundCode;//登录SessionID或则员工工号

    public UnCarXianTouBao(String handler1Code) {
        this.boundCode = handler1Code;
    }


    /**
     * Same mapping as the car request: dlfs "1" gives "2", "2" gives "1", anything else an empty
     * string.
     */
    private String getUserType() {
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

    private String getUserId() {
        return UserUtil.getInstance().getUserInfo().getUsername();
    }

    public String getOrgCode() {
        String probranchno =UserUtil.getInstance().getUserInfo().getProbranchno();

        // Right-pads with "0" up to eight characters, so "1234" becomes "12340000"; a code of
        // eight or more characters is returned unchanged.
        if (probranchno.length()!=8) {
            for (int i = probranchno.length(); i < 8; i++) {
                probranchno+="0";
            }
        }
        return probranchno;
    }

}
