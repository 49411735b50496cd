/*
 * Stand-in for UiError of the QQ open SDK (com.tencent.tauth, not served by any registry): why a QQ share failed.
 * Written for this project from the app's calls only.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
