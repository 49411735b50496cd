/*
 * Singleton access point for the signed-in user's record, stored as one object under the key
 * "userInfo" through the application context. Each getter reads the record afresh, and each update
 * reads it, changes one field and saves the whole object back. All methods other than getUserInfo,
 * saveUserInfo and updateUserInfo dereference the record directly, so a record must have been
 * saved before they are called.
 */
package com.galratec.personlife;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.utils.SharedPreferenceUtils;

public class UserUtil {

    private static UserUtil sUserUtil = new UserUtil();

    private UserUtil(){}

    public static UserUtil getInstance(){
        return sUserUtil;
    }

    public LoginRes.DataBean getUserInfo() {
        return (LoginRes.DataBean) MyApplcation.getContext().readObject("userInfo");
    }

    public boolean updateUserInfo(LoginRes.DataBean userInfo) {
        return saveUserInfo(userInfo);
    }

    /**
     * Returns the boolean from saveObject, so callers of the update methods all receive this same
     * success flag.
     */
    public boolean saveUserInfo(LoginRes.DataBean userInfo) {
        return MyApplcation.getContext().saveObject(userInfo, "userInfo");
    }

    public boolean userIsPropertyType() {
        String dlfsStr = getUserInfo().getDlfs();
        if (TextUtils.isEmpty(dlfsStr)) {
            return false;
        }
        // Only the exact string "2" counts; null, empty or any other value gives false.
        return "2".equals(dlfsStr);
    }

    /**
     * 获取保存的用户名，这里为工号username
     *
     * @return 可能返回null
     */
    @Nullable
    public String getUserJobNumber(Context context) {
        String username = getUserInfo().getUsername();
        return username;
    }

    /**
     * 获取保存的绑定所需工号，获取不到返回空
     * @return 可能返回空
     */
    @Nullable
    public String getBoundCode(Context context) {
        return getUserInfo().getBoundCode();
    }

    /**
     * 渠道来源。目前区别渠道的根据是通过dlfs判断的。
     * @return 可能返回空
     */
    @Nullable
    public String getCompanyCode(Context context) {
        String dlfs = getUserInfo().getDlfs();
        // Unlike getChannelFromLoginInfo, an empty dlfs is turned into null here.
        return TextUtils.isEmpty(dlfs)? null : dlfs;
    }
    /**
     * 是否绑定了电话号码。
     */
    public boolean isBindPhone() {
        String telphoneNum = getUserInfo().getPhoneNumber();
        // Eleven characters or more counts as bound: "1381234" gives false, "13812345678" gives
        // true.
        if (TextUtils.isEmpty(telphoneNum) || telphoneNum.length() < 11) {
            return false;
        } else {
            return true;
        }
    }

    public String getPhone(Context context) {
        // Reads telphone, a different field from the phoneNumber that isBindPhone checks and
        // updateBindingPhone writes.
        return getUserInfo().getTelphone();
    }

    public boolean updateBindingPhone(Context context, String telphoneNum) {
        return updateBindingPhone(telphoneNum);
    }

    public boolean updateBindingPhone(String telphoneNum) {
        LoginRes.DataBean userInfo = getUserInfo();
        userInfo.setPhoneNumber(telphoneNum);
        return updateUserInfo(userInfo);
    }

    public boolean updateUserBindCode(Context context, String moblieCode) {
        // Writes the code to the "user_info" preferences as well as to the stored record; the
        // one-argument overload updates only the record.
        SharedPreferenceUtils.put("user_info", context, "boundCode", moblieCode);
        return updateUserBindCode(moblieCode);
    }

    public boolean updateUserBindCode(String moblieCode) {
        LoginRes.DataBean userInfo = getUserInfo();
        userInfo.setBoundCode(moblieCode);
        return updateUserInfo(userInfo);
    }

    /**
     * 渠道来源。即dlfs
     */
    public String getChannelFromLoginInfo(Context context) {
        return getUserInfo().getDlfs();
    }

    /**
     * 获取P卡。从loginInfo里的username中取出。
     * @return 可能返回空
     */
    public String getPCardFromLoginInfo(Context context) {
        String username = getUserInfo().getUsername();
        return username;
    }
}
