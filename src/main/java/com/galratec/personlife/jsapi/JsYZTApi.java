/*
 * Parses a script JSON payload into a ShareBean and shows it in a new ThreeShareDialog on the host
 * activity's fragment manager, once per call.
 */
package com.galratec.personlife.jsapi;

import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.google.gson.Gson;
import com.galratec.personlife.dialog.ThreeShareDialog;

public class JsYZTApi {
    private BaseActivity mActivity;
    private Gson mGson;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public JsYZTApi(BaseActivity activity) {
        mActivity = activity;
        mGson = new Gson();
    }

    @android.webkit.JavascriptInterface
    public void share(final String json) {
        ThreeShareDialog dialog = new ThreeShareDialog();
        ShareBean shareBean = mGson.fromJson(json, ShareBean.class);
        dialog.setShareBean(shareBean);
        // The fragment tag differs from the dialog class name, so any lookup by tag must use this
        // exact string.
        dialog.show(mActivity.getFragmentManager(), "MeCardShareDialog");
    }
}
