/*
 * Stand-in for SilentLoginImpl of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): signing in to
 * the voice cloud with the client id alone. The stand-in's sign-in (InternalApi.login) always succeeds. Written for
 * this project from the app's calls only.
 */
package com.baidu.duer.dcs.oauth.api.silent;

import com.baidu.duer.dcs.systeminterface.IOauth;

public class SilentLoginImpl implements IOauth {
    private final String clientId;

    public SilentLoginImpl(String clientId) {
        this.clientId = clientId;
    }
}
