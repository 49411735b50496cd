/*
 * A gift web page with a close icon in the toolbar. It exposes JsApi to scripts under three names
 * and closes when a link containing appIshare is clicked. Other links load in the same WebView,
 * and a back press always closes the screen instead of stepping back in page history.
 */
package com.galratec.personlife.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.jsapi.JsApi;

public class IgouGiftWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        getToolbar().setNavigationIcon(R.drawable.green_close);
        displayToolbar(true);
    }

    private void settingJs() {
        //设置js交互相关
        JsApi jsApi = new JsApi(this);
        // One JsApi instance sits behind all three names, so scripts reach the same methods
        // through any of them.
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
                if (url.contains("appIshare")){
                    IntentUtil.finishActivity(IgouGiftWebViewActivity.this);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        getWebView().setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
