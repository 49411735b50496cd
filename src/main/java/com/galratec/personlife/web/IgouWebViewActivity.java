/*
 * A web page for the i购 distribution module with the toolbar hidden, exposing JsApi under three
 * script names. Its WebViewClient returns false for normal links so the WebView loads them itself;
 * it only handles appIshare links, by closing the screen. Back press and slide-back send the same
 * return statistic, but back press sends it only when no web history is left.
 */
package com.galratec.personlife.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.jsapi.JsApi;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

/**
 * i购分销模块的WebView界面
 */

public class IgouWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        displayToolbar(false);
    }

    private void settingJs() {
        //设置js交互相关
        JsApi jsApi = new JsApi(this);
        getWebView().addJavascriptInterface(jsApi,"iGou");
        getWebView().addJavascriptInterface(jsApi,"iGoupaper");
        getWebView().addJavascriptInterface(jsApi,"close");
    }

    @Override
    public void setSetting() {
        //设置js交互相关
        settingJs();
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for appIshare stops the WebView from loading that link while the
                // screen closes.
                boolean inland = false;
                if (url.contains("appIshare")){
                    IntentUtil.finishActivity(IgouWebViewActivity.this);
                    inland = true;
                }
                return inland;
            }
        });
        getWebView().setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onBackPressed() {
        boolean canGoBack = getWebView().canGoBack();

        if (!canGoBack) {
            //埋点统计(综合金融系统返回按钮)
            UserEventStatisticsManager.getInstance().sendZhjrAction("返回",
                    new String[]{"igoufenqi4","fanhui4"});
            LogUtil.i("埋点统计=>i购分销界面-综合金融-i购分销-三级栏目-返回");
        }

        super.onBackPressed();
    }


    /**
     * The statistic is sent on every slide-back, after the parent's handling, whatever the web
     * history holds.
     */
    @Override
    public void onSlideBack() {
        super.onSlideBack();
        //埋点统计(综合金融滑动返回)
        UserEventStatisticsManager.getInstance().sendZhjrAction("返回", new String[]{"igoufenqi4","fanhui4"});
        LogUtil.i("埋点统计=>i购分销界面-综合金融-i购分销-三级栏目-返回");
    }
}
