/*
 * Holds a logged-in user's data and copies it into preferences. Built from an activity and a
 * LoginRes.DataBean, putUserInfo writes seventeen values from the bean into the "user_info"
 * preference file. Each value is written one by one under a key that matches the bean's getter
 * name. The public fields and their getters are separate from the bean: putUserInfo neither reads
 * nor sets them. The class is marked deprecated.
 */
package com.galratec.personlife.base;

import android.app.Activity;

import com.selvenor.base.BaseActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.utils.SharedPreferenceUtils;

@Deprecated
public class UserInfo {
    private Activity mActivity;
    private LoginRes.DataBean mDataBean;

    /**
     * Leaves both the activity and the bean null, so putUserInfo must not be called on such an
     * instance, because it reads the bean directly.
     */
    public UserInfo(){}
    /**
     * Keeps references to the activity and bean, so putUserInfo stores the bean's values as they
     * are at the time of that call.
     */
    public UserInfo(BaseActivity activityContext, LoginRes.DataBean dataBean) {
        this.mDataBean = dataBean;
        this.mActivity = activityContext;
    }

    /**
     * Each call passes the file name, the activity as context, the key and the bean's value. A
     * null bean throws NullPointerException at the first getter, before anything is written.
     */
    public void putUserInfo() {
        SharedPreferenceUtils.put("user_info",mActivity,"cityname",mDataBean.getCityname());
        SharedPreferenceUtils.put("user_info",mActivity,"cityno",mDataBean.getCityno());
        SharedPreferenceUtils.put("user_info",mActivity,"createdate",mDataBean.getCreatedate());
        SharedPreferenceUtils.put("user_info",mActivity,"boundCode",mDataBean.getBoundCode());
        SharedPreferenceUtils.put("user_info",mActivity,"dlfs",mDataBean.getDlfs());
        SharedPreferenceUtils.put("user_info",mActivity,"dlfs_str",mDataBean.getDlfs_str());
        SharedPreferenceUtils.put("user_info",mActivity,"ifsuccess",mDataBean.getIfsuccess());
        SharedPreferenceUtils.put("user_info",mActivity,"mobileImei",mDataBean.getMobileImei());
        SharedPreferenceUtils.put("user_info",mActivity,"probranchname",mDataBean.getProbranchname());
        SharedPreferenceUtils.put("user_info",mActivity,"probranchno",mDataBean.getProbranchno());
        SharedPreferenceUtils.put("user_info",mActivity,"state",mDataBean.getState());
        SharedPreferenceUtils.put("user_info",mActivity,"telphone",mDataBean.getTelphone());
        SharedPreferenceUtils.put("user_info",mActivity,"townbranchname",mDataBean.getTownbranchname());
        SharedPreferenceUtils.put("user_info",mActivity,"townbranchno",mDataBean.getTownbranchno());
        SharedPreferenceUtils.put("user_info",mActivity,"truename",mDataBean.getTruename());
        SharedPreferenceUtils.put("user_info",mActivity,"username",mDataBean.getUsername());
        SharedPreferenceUtils.put("user_info",mActivity,"logdesc",mDataBean.getLogdesc());
    }

    public LoginRes.DataBean getmDataBean() {
        return mDataBean;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Nothing in this class assigns these fields. They start null, change only when a caller
     * assigns them directly, and the getters below return them as they are.
     */
    public String cityname;
    public String cityno;
    public String createdate;
    public String boundCode;
    public String dlfs;
    public String dlfs_str;
    public String ifsuccess;
    public String mobileImei;
    public String probranchname;
    public String probranchno;
    public String state;
    public String telphone;
    public String townbranchname;
    public String townbranchno;
    public String truename;
    public String username;
    public String logdesc;

    public String getBoundCode() {
        return boundCode;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCityno() {
        return cityno;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDlfs() {
        return dlfs;
    }

    public String getDlfs_str() {
        return dlfs_str;
    }

    public String getIfsuccess() {
        return ifsuccess;
    }

    public String getLogdesc() {
        return logdesc;
    }

    public String getMobileImei() {
        return mobileImei;
    }

    public String getProbranchname() {
        return probranchname;
    }

    public String getProbranchno() {
        return probranchno;
    }

    public String getState() {
        return state;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTownbranchname() {
        return townbranchname;
    }

    public String getTownbranchno() {
        return townbranchno;
    }

    public String getTruename() {
        return truename;
    }

    public String getUsername() {
        return username;
    }
}
