/*
 * Parses a script JSON payload into a ShareBean, overwrites its image and thumbnail with the path
 * set through setShare_img, and shows it in a TestShareDialog. The dialog is kept so
 * getShareDetails can read from it, and sign is set to 3 on every share.
 */
package com.galratec.personlife.jsapi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.selvenor.log.LogUtil;
import com.google.gson.Gson;
import com.galratec.personlife.dialog.TestShareDialog;

public class JsTestApi {
    private BaseActivity mActivity;
    private Gson mGson;
    private String share_img;
    private TestShareDialog dialog;
    private int sign;

    public JsTestApi(BaseActivity activity) {
        mActivity = activity;
        mGson = new Gson();
    }

    /**
     * 赋值图片路径
     */
    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    @android.webkit.JavascriptInterface
    public void share(final String json) {
        LogUtil.i("js---"+json);
        sign = 3;
        dialog = new TestShareDialog();
        ShareBean shareBean = mGson.fromJson(json, ShareBean.class);
        // Both the image URL and the thumb data take the same path string, replacing whatever the
        // payload held. If setShare_img was never called, both become null.
        shareBean.setImgUrl(share_img);
        shareBean.setThumbData(share_img);
        dialog.setShareBean(shareBean);
        dialog.show(mActivity.getFragmentManager(), "ThreeShareDialog");
    }

    public String getShareDetails() {
        // Returns "" until share has run at least once, or when the dialog's details are null or
        // empty.
        return dialog==null ? "": TextUtils.isEmpty(dialog.getShareDetails())?"":dialog.getShareDetails();
    }

    public int getSign() {
        return sign;
    }
}
