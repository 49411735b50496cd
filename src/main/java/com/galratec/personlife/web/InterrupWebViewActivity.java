/*
 * A web page screen that intercepts navigation requests from its page. Special URL markers close
 * the screen, return to the main screen on a given entry, load a confirmation page built from the
 * signed-in user's data, or open a client picker whose chosen URL is loaded back into this view.
 * setSetting registers three JavaScript bridges. One of them is an inner class whose methods step
 * back through history, jump back to a listed page, load a URL, or open a new web screen from a
 * JSON description. Rendering runs in software until each page finishes, then switches to
 * hardware.
 */
package com.galratec.personlife.web;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.home.baifang.ChooseOneClientActivity;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.jsapi.GstcIntentBean;
import com.galratec.personlife.jsapi.JsYZTApi;
import com.galratec.personlife.jsapi.JsZHJRGHApi;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.urlapi.GSJYUrl;

import java.net.URLDecoder;

/**
 * 阻断的WebView
 */
public class InterrupWebViewActivity extends CommonWebViewActivity {

    /**
     * Request code for the client picker; onActivityResult matches it by the literal 1, so the two
     * must change together.
     */
    private final int INTENT_REQUEST_CODE = 1;

    @Override
    public void setSetting() {
        settingJs();
    }

    private void settingJs() {
        JsYZTApi jsYZTApi = new JsYZTApi(this);
        // The launch URL is handed to the share bridge as its image URL.
        String url = getIntent().getStringExtra("key_http_url");
        jsYZTApi.setImgUrl(url);
        // Page script reaches these three objects by the names MyShareUtils, zhjr and MyPhone, so
        // renaming them breaks the page's calls.
        getWebView().addJavascriptInterface(jsYZTApi, "MyShareUtils");

        JsZHJRGHApi jsZHJRGApi = new JsZHJRGHApi(this);
        getWebView().addJavascriptInterface(jsZHJRGApi, "zhjr");

        GuoShowTiancanBack cxtbBack = new GuoShowTiancanBack();
        getWebView().addJavascriptInterface(cxtbBack,"MyPhone");
    }

    @Override
    public void settingWebClient() {
        // Starts in software rendering; onPageFinished switches to hardware once the page has
        // loaded.
        getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE,null );
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Markers are matched with contains and checked in order, so a URL holding several
                // markers takes the first branch that matches.
                if (url.contains("goback?do=mainView")) {// 关闭
                    IntentUtil.finishActivity(InterrupWebViewActivity.this);
                } else if (url.contains("goback?do=ProRecommend")) { //保险 返回
                    IntentUtil.finishActivity(InterrupWebViewActivity.this);
                    // Clears the activities above an existing main screen and reuses it, passing
                    // ToTag 1 so it opens on that entry.
                    Intent intent1 = new Intent(InterrupWebViewActivity.this, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.putExtra(MainActivity.ToTag,1);
                    IntentUtil.startActivity(InterrupWebViewActivity.this, intent1);
                } else if (url.contains("/app/h5return/index.do?url=")) { //返回
                    IntentUtil.finishActivity(InterrupWebViewActivity.this);
                }
                else if (url.contains("user/confirm/goBankconfirmindex.do")){

                    // Instead of the requested page, builds an encoded parameter string from a
                    // verification code and the user's login channel and username. It appends that
                    // string to the LinXia server address and confirmindex path, and loads the
                    // result.
                    GSJYUrl instant = new GSJYUrl();
                    instant.setYzcode();
                    instant.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
                    instant.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
                    String param = instant.buildEncodeParam();

                    String dns = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/user/confirm/confirmindex.do?";
                    dns = dns + param;
                    view.loadUrl(dns);
                }else if (url.contains("goback?do=SelectCustomer")) { //大礼包-购物车-选择客户
                    // Opens the client picker flagged for zhjr; its pick comes back through
                    // onActivityResult with request code 1.
                    Intent intent = new Intent(InterrupWebViewActivity.this, ChooseOneClientActivity.class);
                    intent.putExtra("zhjr",true);
                    IntentUtil.startNewActivityForResult(InterrupWebViewActivity.this,INTENT_REQUEST_CODE,intent);
                }else {
                    // Any other URL is loaded into this same view, so links never leave for an
                    // outside browser.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that this client handled every URL itself.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebView webView = getWebView();
                if(webView != null) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE,null );
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Every certificate error cancels the load, so such pages never display.
                handler.cancel();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the client picker is handled; on RESULT_OK its url extra is
        // loaded into the current view.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    getWebView().loadUrl(data.getStringExtra("url"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling runs only when the launch extra TAG is false or isFinish is set; otherwise
        // the press is ignored and the screen stays.
        if (!getIntent().getBooleanExtra("TAG", false) || isFinish) {
            // A page whose URL ends with #/infor closes the screen directly instead of going back
            // through history.
            if (getWebView().getUrl() != null && getWebView().getUrl().endsWith("#/infor")) {
                IntentUtil.finishActivity(this);
            } else {
                // With no history left, this press will leave the screen, so an exit statistics
                // event and a log line are sent first.
                if (!getWebView().canGoBack()) {
                    UserEventStatisticsManager.getInstance().sendZhjrAction("返回",new String[]{"guoshoujiayuan4","fanhui4"});
                    String webTitle = getWebTitle();
                    LogUtil.i("埋点统计=>i购分销界面-综合金融-"+webTitle+"国寿嘉园-三级栏目-返回");
                }
                super.onBackPressed();
            }
        }
    }



    /**
     * JavaScript bridge exposed as MyPhone. Page calls arrive off the UI thread, so each method
     * that touches the WebView posts its work with runOnUiThread.
     */
    private final class GuoShowTiancanBack{
        @JavascriptInterface
        public void goBack(){
            InterrupWebViewActivity.this.runOnUiThread(new Runnable() {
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
            InterrupWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getWebView().canGoBack()){
                        // On one of the four listed titles, close only steps back one page.
                        if(getWebView().getTitle().equals("偿付能力")||getWebView().getTitle().equals("我的积分")||getWebView().getTitle().equals("车险续保")||getWebView().getTitle().equals("产品仓库-非车险")){
                            getWebView().goBack();
                        }else{
                            //个人中心
                            WebBackForwardList webBackForwardList = getWebView().copyBackForwardList();
                            int steps = 0;
                            int currentIndex = webBackForwardList.getCurrentIndex();
                            for (int i = 0;i < webBackForwardList.getSize();i++){
                                WebHistoryItem tempitem = webBackForwardList.getItemAtIndex(i);
                                if(tempitem.getTitle().equals("发现")||tempitem.getTitle().equals("个人中心")||tempitem.getTitle().equals("工具")||tempitem.getTitle().equals("我的学习")){
                                    steps = i-currentIndex;
                                    break;
                                }
                            }
                            getWebView().goBackOrForward(steps);

                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void findPage(final String url,String IsHasHead,String IsHasBack,String IsHasClose,String dianjiruxianzhinan,String isHasShare){
            final String temp = url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the given URL into this view.
                    getWebView().loadUrl(temp);
                }
            });

        }

        @JavascriptInterface
        public void newWebview(String url){
            Gson gson = new Gson();
            GstcIntentBean p = null;
            // Parses the argument as JSON into GstcIntentBean. If that fails, it strips
            // backslashes and unwraps quoted objects and parses again. For example,
            // {"a":"{\"b\":1}"} becomes {"a":{"b":1}}.
            try{
                p = gson.fromJson(url,GstcIntentBean.class);
            }catch (JsonSyntaxException e){
                url = url.replace("\\", "");
                url = url.replace("\"{","{");
                url = url.replace("}\"","}");
                p = gson.fromJson(url,GstcIntentBean.class);
            }

            // Opens a plain CommonWebViewActivity with the toolbar and title shown and sharing
            // off, using the URL-decoded title and the bean's URL.
            Intent intent = new Intent(InterrupWebViewActivity.this,CommonWebViewActivity.class);
            intent.putExtra("key_activity_toolbar",true);
            intent.putExtra("KEY_SHOW_TITLE_TXT",true);
            intent.putExtra("key_activity_title",URLDecoder.decode(p.getTitle()));
            intent.putExtra("key_share_setting",false);
            intent.putExtra("key_http_url", p.getUrl());
            IntentUtil.startActivity(InterrupWebViewActivity.this,intent);
        }
    }
}
