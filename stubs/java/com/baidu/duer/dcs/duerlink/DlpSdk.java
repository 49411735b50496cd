/*
 * Stand-in for DlpSdk of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any registry): the
 * account linked to the device and who is told of a new access token. Written for this project from the calls of the
 * project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink;

import com.baidu.duer.dcs.common.util.HttpConfig;

public class DlpSdk {
    private static final DlpSdk INSTANCE = new DlpSdk();

    private AccessTokenCallback tokenCallback;

    public static DlpSdk getInstance() {
        return INSTANCE;
    }

    /** 设备换了授权账户：旧的访问令牌作废 */
    public void changeUser() {
        HttpConfig.setAccessToken(null);
    }

    public AccessTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public interface AccessTokenCallback {
        void refreshData(String data);

        void error(int errorCode, Exception e);
    }
}
