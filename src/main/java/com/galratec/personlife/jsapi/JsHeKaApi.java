/*
 * Shows a web-page share dialog when script shares a card and lets the host read back the result.
 * shareCard records a statistics event with the stored title, parses the payload into a
 * WebPageShareBean and sets its thumbnail from imgUrl. It then keeps the dialog it creates, so
 * getShareDetails and getSign can later report from that dialog and from a marker. imgUrl and
 * title should be set before script calls shareCard, or null goes into the event and the bean.
 */
package com.galratec.personlife.jsapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.selvenor.log.LogUtil;
import com.google.gson.Gson;
import com.galratec.personlife.dialog.CommonShareWebPageDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.web.WebPageShareBean;

public class JsHeKaApi {
    private BaseActivity mActivity;
    private Gson mGson;
    private String imgUrl;
    private String title;
    private CommonShareWebPageDialog dialog;
    private int sign ;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JsHeKaApi(BaseActivity activity) {
        mActivity = activity;
        mGson = new Gson();
    }

    @android.webkit.JavascriptInterface
    public void shareCard(final String json) {
        UserEventStatisticsManager.getInstance().sendFenXiangAction(title,title);
        LogUtil.i("埋点流程统计-"+title+"-一级栏目-发送贺卡按钮");
        // sign stays 0 until the first card share and is 2 from then on; JsTestApi uses 3 for its
        // own shares.
        sign = 2;
        WebPageShareBean cardShare = mGson.fromJson(json, WebPageShareBean.class);
        cardShare.setThumbUrl(imgUrl);
        dialog = new CommonShareWebPageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ORBJECT_DATA",cardShare);
        bundle.putSerializable("key_show_all_share",true);
        dialog.setArguments(bundle);
        dialog.setTitle(title);
        dialog.show(mActivity.getFragmentManager(),"HeKaShareWebPageDialog");
    }

    /**
     * 获取分享详情
     */
    public String getShareDetails() {
        // Returns "" when no dialog exists yet or when its details are null or empty. Otherwise it
        // returns the details of the most recently created dialog.
        return dialog == null ? "" : TextUtils.isEmpty(dialog.getShareDetails()) ? "" : dialog.getShareDetails();
    }

    public int getSign() {
        return sign;
    }
}
