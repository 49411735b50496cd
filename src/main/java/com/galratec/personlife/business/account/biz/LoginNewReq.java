/*
 * Carries a password, a behavior code and a device snapshot on top of whatever BaseReq holds. The
 * nested DeviceInfoBean fills itself when constructed: OS type is the fixed text android, OS
 * version, brand and model come from Build, and the app version is looked up through the package
 * manager.
 */
package com.galratec.personlife.business.account.biz;

import android.os.Build;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;

/**
 * 登录请求（也用于唤醒时上报用户信息）
 * pcard：工号；password：密码（寿险、财险、养老为MD5）；channel：渠道 1-5；
 * behaviorCode：行为代码（"2" 唤醒）；deviceInfo：设备信息
 */
public class LoginNewReq extends BaseReq {

    private String password;
    private String behaviorCode;
    private DeviceInfoBean deviceInfo;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBehaviorCode() {
        return behaviorCode;
    }

    public void setBehaviorCode(String behaviorCode) {
        this.behaviorCode = behaviorCode;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设备信息，创建时取当前设备的系统与应用版本
     */
    public static class DeviceInfoBean {
        /** 系统类型 */
        private String osType = "android";
        /** 系统版本 */
        private String osVersion = Build.VERSION.RELEASE;
        /** 厂商 */
        private String brand = Build.BRAND;
        /** 型号 */
        private String model = Build.MODEL;
        /** 应用版本 */
        private String appVersion;

        public DeviceInfoBean() {
            // When getContext returns null, appVersion stays null while the Build-derived fields
            // are still filled.
            MyApplcation app = MyApplcation.getContext();
            if (app != null) {
                try {
                    // Flag 0 asks for no extra package details; only versionName is read from the
                    // result.
                    appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    // Any failure during the lookup leaves appVersion null, so building the
                    // request never fails because of it.
                    appVersion = null;
                }
            }
        }
    }
}
