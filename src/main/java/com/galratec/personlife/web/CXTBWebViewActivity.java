/*
 * Web screen that replaces the chrome client and registers two JavaScript objects. "MyShareUtils"
 * is backed by JsCXTBShareApi; "MyPhone" lets the page go back one step or jump to the history
 * entry titled "投保入口". The chrome client drives the progress bar, finishes the activity when a
 * fixed close URL is reached, and grants geolocation requests.
 */
package com.galratec.personlife.web;

import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.jsapi.JsCXTBShareApi;

//畅享同保

public class CXTBWebViewActivity extends CommonWebViewActivity {


    @Override
    public void onBackPressed() {
        // When history exists, back finishes the activity instead of stepping back; only with no
        // history does the superclass handle it.
        if (getWebView().canGoBack()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        return onOptionsItemSelected;
    }

    /**
     * Installs the custom chrome client and registers both bridge objects under the names the
     * page's scripts call.
     */
    @Override
    public void setSetting() {
        getWebView().setWebChromeClient(new WebChromeClient());
        JsCXTBShareApi jsCXTBShareApi = new JsCXTBShareApi(this);
        getWebView().addJavascriptInterface(jsCXTBShareApi, "MyShareUtils");

        getWebView().addJavascriptInterface(new CXTBBack(), "MyPhone");//畅享同保的javascript注解
    }

    /**
     * The WebView invokes these methods off the UI thread, so each posts its WebView work through
     * runOnUiThread.
     */
    private final class CXTBBack {

        @JavascriptInterface
        public void goBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getWebView().canGoBack()) {
                        getWebView().goBack();
                    }
                }
            });
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Jumps by the offset from the current entry to the first entry titled "投保入口".
                    // For example, with current index 5 and the match at 2, the step is -3. If no
                    // entry matches, step stays 0.
                    if (getWebView().canGoBack()) {
                        int step = 0;
                        WebBackForwardList list = getWebView().copyBackForwardList();
                        int index = list.getCurrentIndex();
                        for (int i = 0; i < list.getSize(); i++) {
                            WebHistoryItem tempitem = list.getItemAtIndex(i);
                            if ("投保入口".equals(tempitem.getTitle())) {
                                step = i - index;
                                break;
                            }
                        }
                        getWebView().goBackOrForward(step);
                    }
                }
            });
        }


    }

    public class WebChromeClient extends android.webkit.WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden; below that it is shown and updated, so each new load
            // brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                mProgressBar.setProgress(newProgress);//设置进度值
            }
            String url = view.getUrl();

            // Compared as an exact string, so a query string or different host on the close URL
            // will not finish the activity.
            if ("http://msp.insurer.example:8005/app/close".equals(url)) {
                IntentUtil.finishActivity(CXTBWebViewActivity.this);
            }

            LogUtil.i("webUrl onProgressChanged = " + view.getUrl());
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allows every origin's request, but with retain set to false the permission is not
            // remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }
}
