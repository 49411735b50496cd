package com.galratec.personlife.web;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的通用设置：开启js、DOM存储、定位，网页自适应屏幕
 */
public class WebSettingConfig {

    private WebView mWebView;

    public WebSettingConfig(WebView webView) {
        mWebView = webView;
    }

    public void init() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //http 与 https 混合的网页
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
