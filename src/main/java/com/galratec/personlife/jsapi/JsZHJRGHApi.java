/*
 * Parses a script JSON payload into a ShareBean and shows it in a new ThreeShareDialog with the
 * zhjrgh option switched on.
 */
package com.galratec.personlife.jsapi;

import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.google.gson.Gson;
import com.galratec.personlife.dialog.ThreeShareDialog;

public class JsZHJRGHApi {
    private BaseActivity mActivity;
    private Gson mGson;

    public JsZHJRGHApi(BaseActivity activity) {
        mActivity = activity;
        mGson = new Gson();
    }

    @android.webkit.JavascriptInterface
    public void share(final String json) {
        ThreeShareDialog dialog = new ThreeShareDialog();
        ShareBean shareBean = mGson.fromJson(json, ShareBean.class);
        // The option is set before show, so the dialog already carries it when it is first
        // displayed.
        dialog.setZhjrgh(true);
        dialog.setShareBean(shareBean);
        dialog.show(mActivity.getFragmentManager(), "ThreeShareDialog");
    }
}
