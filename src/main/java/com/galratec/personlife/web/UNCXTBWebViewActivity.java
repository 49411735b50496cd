/*
 * A web screen that exposes share and back-control bridges to its page as MyShareUtils and
 * MyPhone. Both a back press and the page's close call finish the screen when the title matches
 * one product list.
 */
package com.galratec.personlife.web;

import android.webkit.JavascriptInterface;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.jsapi.JsCXTBShareApi;
import com.galratec.personlife.jsapi.JsYZTApi;

public class UNCXTBWebViewActivity extends CommonWebViewActivity{
    @Override
    public void setSetting() {
        new JsCXTBShareApi(this);
        JsYZTApi jsYZTApi = new JsYZTApi(this);
        getWebView().addJavascriptInterface(jsYZTApi, "MyShareUtils");

        CXTBBack cxtbBack = new CXTBBack();
        getWebView().addJavascriptInterface(cxtbBack,"MyPhone");
    }

    @Override
    public void onBackPressed() {
        // The title is compared with the constant first, so a null title falls to default
        // handling.
        if ("产品仓库-非车险".equals(getWebView().getTitle())){
            IntentUtil.finishActivity(this);
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Page calls arrive off the UI thread, so each bridge method posts its WebView work with
     * runOnUiThread.
     */
    private final class CXTBBack{
        @JavascriptInterface
        public void goBack(){
            UNCXTBWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getWebView().canGoBack()){
                        getWebView().goBack();
                    }
                }
            });
        }
        @JavascriptInterface
        public void close(){
            UNCXTBWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // close does nothing on any other title.
                    if(getWebView().getTitle().equals("产品仓库-非车险")){
                        IntentUtil.finishActivity(UNCXTBWebViewActivity.this);
                    }
                }
            });
        }
    }
}
