/*
 * Stand-in for UserInfoParser of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): reads the linked account from the "data" object of the account service's answer; null when it has no
 * user id. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.dlp.parser;

import android.text.TextUtils;

import com.baidu.duer.dcs.duerlink.dlp.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
    private final String json;

    public UserInfoParser(String json) {
        this.json = json;
    }

    public UserInfo parser() {
        try {
            String userId = new JSONObject(json).optString("uid");
            return TextUtils.isEmpty(userId) ? null : new UserInfo(userId);
        } catch (JSONException e) {
            return null;
        }
    }
}
