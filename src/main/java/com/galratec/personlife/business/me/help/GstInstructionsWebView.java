/*
 * Shows business instructions in the shared web page screen with the toolbar hidden, and swaps in
 * a web client that closes this activity when a link contains goback?do=mainView.
 */
package com.galratec.personlife.business.me.help;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.web.CommonWebViewActivity;

/**
 * 显示业务说明的webview
 */
public class GstInstructionsWebView extends CommonWebViewActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        displayToolbar(false);
    }

    @Override
    public void setSetting() {
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other URLs return false, so the WebView loads them itself.
                boolean flag = false;
                if (url.contains("goback?do=mainView")) {
                    //返回主页面，关闭当前页面
                    IntentUtil.finishActivity(GstInstructionsWebView.this);
                    flag = true;
                }
                return flag;
            }
        });
        getWebView().setWebChromeClient(new CommonWebViewActivity.WebChromeClient());
    }
}
