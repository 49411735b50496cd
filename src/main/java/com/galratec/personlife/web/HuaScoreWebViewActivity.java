/*
 * A points-centre web page with the toolbar hidden that routes special links to native actions.
 * Its WebViewClient either steps back in history, closes the screen, or rewrites a
 * payment-password link into a server URL built by EPayPasswordParam; all other links load in the
 * same WebView. Page scripts can also close the screen by calling clickOnAndroid on the FundDetail
 * object. A back press closes at once when the current page's title is E分宝.
 */
package com.galratec.personlife.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.urlapi.EPayPasswordParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分中心界面WebViewActivity
 */

public class HuaScoreWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void initToolbar() {
        super.initToolbar();
        displayToolbar(false);
    }

    @Override
    public void setSetting() {
        //设置Js交互
        HuaScoreJs huaScoreJs = new HuaScoreJs();
        getWebView().addJavascriptInterface(huaScoreJs,"FundDetail");
        getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never loads these marker URLs itself.
                if (url.contains("goback?do=beforView")){
                    if (view.canGoBack()) {
                        view.goBack();
                    }
                } else if (url.contains("goback?do=personalView")){
                    IntentUtil.finishActivity(HuaScoreWebViewActivity.this);
                } else if (url.contains("eFenBaoPayPassWordOnAndroid")){//跳转支付密码页面
                    // Splits the text after the first '?' on '&', and splits each pair on its
                    // first '=' only, so values may contain '='. For example, userId=a=b gives key
                    // userId and value a=b, and a repeated key keeps its last value.
                    String tokenUrl = url.substring(url.indexOf("?")+1,url.length());
                    String[] strings = tokenUrl.split("&");
                    Map<String,String> map = new HashMap<String, String>();
                    for (int i = 0; i < strings.length; i++) {
                        String[] value = strings[i].split("=", 2);
                        map.put(value[0],value[1]);
                    }
                    //封装一下
                    EPayPasswordParam ePayPasswordParam = new EPayPasswordParam();
                    ePayPasswordParam.setUserId(map.get("userId"));
                    ePayPasswordParam.setUserType(map.get("userType"));
                    ePayPasswordParam.setMobile(map.get("mobile"));
                    ePayPasswordParam.setPaySessionstr(map.get("paySessionstr"));
                    ePayPasswordParam.setOrderId(map.get("orderId"));
                    String encodeParam = ePayPasswordParam.buildEncodeParam();
                    // Only the five named keys are carried into the new URL; the rest of the query
                    // is dropped.
                    String eurl = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "user/integral/PayPassword.do?" + encodeParam;
                    view.loadUrl(eurl);
                } else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    //当前页为E分宝页面时直接关闭界面
    @Override
    public void onBackPressed() {
        // Reads the title of the current history entry. If there is no entry, the title is null
        // and normal back handling runs.
        WebBackForwardList forwardList = getWebView().copyBackForwardList();
        int index = forwardList.getCurrentIndex();
        String title = forwardList.getItemAtIndex(index) != null ? forwardList.getItemAtIndex(index).getTitle() : null;
        if ("E分宝".equals(title)){
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //定义Js需要调用的方法
    class HuaScoreJs{
        //被Js调用的方法
        @JavascriptInterface
        public void clickOnAndroid(){
            // Runs when page script calls it; JavaScript interface calls arrive on a WebView
            // background thread, not the UI thread.
            IntentUtil.finishActivity(HuaScoreWebViewActivity.this);
        }
    }
}
