/*
 * Stand-in for IUiListener of the QQ open SDK (com.tencent.tauth, not served by any registry): told how a QQ share
 * ended. Written for this project from the app's calls only.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
