/*
 * Stand-in for UserInfo of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any registry):
 * the account the device is linked to. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.dlp.bean;

public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
