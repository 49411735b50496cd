/*
 * Exposes one script-callable method that parses a JSON payload into a ShareBean with a default
 * Gson. It hands that bean to a new share dialog shown on the host activity's fragment manager.
 */
package com.galratec.personlife.jsapi;

import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.google.gson.Gson;
import com.galratec.personlife.dialog.CXTBShareDialog;

public class JsCXTBShareApi {
    private BaseActivity mActivity;
    private Gson mGson;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public JsCXTBShareApi(BaseActivity activity) {
        mActivity = activity;
        mGson = new Gson();
    }

    @android.webkit.JavascriptInterface
    public void share(final String json) {
        // Each call parses afresh and creates its own dialog. A malformed payload makes fromJson
        // throw JsonSyntaxException, which is not caught here.
        ShareBean shareBean = mGson.fromJson(json, ShareBean.class);
        CXTBShareDialog cxtbShareDialog = new CXTBShareDialog();
        cxtbShareDialog.setShareBean(shareBean);
        cxtbShareDialog.show(mActivity.getFragmentManager(),"CXTBShareDialog");
    }
}
