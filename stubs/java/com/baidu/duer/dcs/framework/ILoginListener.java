/*
 * Stand-in for ILoginListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the outcome of
 * InternalApi.login. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework;

public interface ILoginListener {
    void onSucceed(String accessToken);

    void onFailed(String errorMessage);

    void onCancel();
}
