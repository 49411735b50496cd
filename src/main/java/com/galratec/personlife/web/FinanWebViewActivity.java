/*
 * A finance web page that catches certain page links to open a client picker, then reloads the
 * page with the chosen client. shouldOverrideUrlLoading parses the link, keeps productFlag and
 * baseparam in fields, and starts ChooseOneClientActivity with one of three request codes.
 * onActivityResult reads those fields back to build the follow-up URL, so they must be set before
 * the picker returns. The share menu item opens a share dialog built from the intent's share data.
 * A back press sends a statistics event only when the web history is empty.
 */
package com.galratec.personlife.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.business.home.baifang.ChooseOneClientActivity;
import com.galratec.personlife.dialog.FinanCommonShareDialog;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.jsapi.JsApi;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.MD5Util;
import com.galratec.personlife.utils.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FinanWebViewActivity extends ShareWebPageActivity {

    public static final String SHARE_DATA = "share_data";

    /**
     * Request codes for the client picker; onActivityResult uses them to choose which URL format
     * to rebuild. Both chooseUser.do branches share REJT_REQUEST_CODE, so both get the same signed
     * reload.
     */
    private final int SXDXCP_REQUEST_CODE = 1;
    private final int SXDXDD_REQUEST_CODE = 2;
    private final int REJT_REQUEST_CODE = 3;
    /**
     * Set from an intercepted goQueryCus.do or goEditFindCus.do link, read in onActivityResult,
     * and cleared on back press.
     */
    private String productFlag;
    private String baseparam;

    @Override
    public void setShowShareBtn(boolean showShareBtn) {
        // The argument is ignored: the share button follows the intent extra key_share_setting,
        // which defaults to true when absent.
        boolean showShareButton = getIntent().getBooleanExtra("key_share_setting",true);
        super.setShowShareBtn(showShareButton);
    }

    private void settingJs() {
        JsApi jsApi = new JsApi(this);
        // Exposes JsApi to page scripts under the global name zhjr.
        getWebView().addJavascriptInterface(jsApi,"zhjr");
    }

    @Override
    public void settingWebClient() {
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Everything between the first '=' and the first '&' becomes productFlag, and
                // everything after the last '=' becomes baseparam. For example, from
                // goQueryCus.do?f=prod.do&b={x} it takes productFlag prod.do and baseparam {x},
                // which the next lines turn into %7Bx%7D so the braces can go into the reload URL.
                if (url.contains("goQueryCus.do")){//选择客户
                    String productFlagUrl = url.substring(url.indexOf("=")+1,url.indexOf("&"));
                    productFlag = productFlagUrl;
                    String baseparamUrl = url.substring(url.lastIndexOf("=")+1,url.length());
                    baseparam = baseparamUrl;
                    baseparam = baseparam.replace("{","%7B");
                    baseparam = baseparam.replace("}","%7D");

                    //跳转到选择单个客户的页面
                    Intent intent = new Intent(FinanWebViewActivity.this, ChooseOneClientActivity.class);
                    intent.putExtra("sxdx",true);
                    IntentUtil.startNewActivityForResult(FinanWebViewActivity.this, SXDXCP_REQUEST_CODE, intent);
                }else if (url.contains("goEditFindCus.do")){//选择客户
                    // productFlag is parsed the same way. Here the value after the last '=' is
                    // URL-decoded as UTF-8 and then Base64-encoded, and onActivityResult sends it
                    // as param instead of baseparam.
                    String productFlagUrl = url.substring(url.indexOf("=")+1,url.indexOf("&"));
                    productFlag = productFlagUrl;
                    String baseparamUrl = url.substring(url.lastIndexOf("=")+1,url.length());
                    String decodeParam = "";
                    try {
                        decodeParam = URLDecoder.decode(baseparamUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    baseparam = Base64.encode(decodeParam);
                    //跳转到选择单个客户的页面
                    Intent intent = new Intent(FinanWebViewActivity.this, ChooseOneClientActivity.class);
                    intent.putExtra("sxdxdd",true);
                    IntentUtil.startNewActivityForResult(FinanWebViewActivity.this, SXDXDD_REQUEST_CODE, intent);
                }  else if (url.contains("wxNocarMobile/chooseUser.do")) {
                    //跳转到选择单个客户的页面
                    Intent intent = new Intent(FinanWebViewActivity.this, ChooseOneClientActivity.class);
                    // The two chooseUser.do links differ only in the flag given to the picker.
                    // Neither stores productFlag or baseparam, because their reload builds on
                    // getWebUrl().
                    intent.putExtra("rEjt",true);
                    IntentUtil.startNewActivityForResult(FinanWebViewActivity.this, REJT_REQUEST_CODE, intent);
                } else if (url.contains("noCarLong/chooseUser.do")) {
                    //跳转到选择单个客户的页面
                    Intent intent = new Intent(FinanWebViewActivity.this, ChooseOneClientActivity.class);
                    intent.putExtra("rEbb",true);
                    IntentUtil.startNewActivityForResult(FinanWebViewActivity.this, REJT_REQUEST_CODE, intent);
                } else {
                    // Any other link loads in this same WebView. Returning true below tells the
                    // WebView that the app has handled every URL itself.
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void setSetting() {
        super.setSetting();
        //设置js交互相关
        settingJs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //分享
        FinanShareResultReq shareReq = (FinanShareResultReq) getIntent().getSerializableExtra(SHARE_DATA);
        // No dialog opens until the page has supplied share data; the menu item is consumed either
        // way.
        WebPageShareBean bean = getShareBean();
        if (bean != null){
            FinanCommonShareDialog dialog = FinanCommonShareDialog.newInstance(FinanCommonShareDialog.class,bean,shareReq);
            dialog.show(getFragmentManager(), "FinanCommonShareDialog");
            //埋点统计(分享按钮)
            UserEventStatisticsManager.getInstance().sendZhjrAction("分享", new String[]{"igoufenqi4","fenxiang4"});
            LogUtil.i("埋点统计=>综合金融界面-web界面-三级栏目-分享");
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        boolean canGoBack = getWebView().canGoBack();
        // The return statistic is sent only when the WebView has no history left, so this press
        // leaves the page instead of stepping back in it.
        if (!canGoBack) {
            //埋点统计(系统返回按钮)
            UserEventStatisticsManager.getInstance().sendZhjrAction("返回",
                    new String[]{"igoufenqi4","fanhui4"});
            LogUtil.i("埋点统计=>i购分销界面-综合金融-web页面-三级栏目-返回");

        }
        // Drops the picker state so a later result cannot reuse an old product or parameter.
        if (!TextUtils.isEmpty(productFlag)) {
            productFlag = null;
            baseparam = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The picker returns the client id as csrId, and it is joined to the server address, the
        // stored productFlag path and baseparam. For example, productFlag prod.do and baseparam
        // %7Bx%7D give <server>prod.do?baseparam=%7Bx%7D&cusId=<id>.
        if(requestCode == SXDXCP_REQUEST_CODE && resultCode == RESULT_OK){
            String cusId = data.getStringExtra("csrId");
            //需要完整路径
            String webUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui) + productFlag + "?baseparam=" + baseparam + "&cusId=" + cusId;
            getWebView().loadUrl(webUrl);
        } else if (requestCode == SXDXDD_REQUEST_CODE && resultCode == RESULT_OK) {
            String cusId = data.getStringExtra("csrId");
            String webUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui) + productFlag + "?param=" + baseparam + "&cusId=" + cusId;
            getWebView().loadUrl(webUrl);
        } else if (requestCode == REJT_REQUEST_CODE && resultCode == RESULT_OK) {
            String cusId = data.getStringExtra("csrId");
            String userId = data.getStringExtra("userId");
            // The MD5 input is a fixed prefix, then the user's dlfs and username, the chosen
            // userId and cusId, and this timestamp, in that order. The same timestamp value is
            // sent with the signature, so what is signed matches what is sent.
            String timestamp1 = DateUtil.getCurrentDate3();
            LoginRes.DataBean u = UserUtil.getInstance().getUserInfo();
            //短信接口的md5签名
            final String beforeSign1 = "SIGN_KEY_PLACEHOLDER" + u.getDlfs() + u.getUsername() + userId + cusId + timestamp1;
            String afterSign = MD5Util.md5(beforeSign1);
            LogUtil.e("afterSign=" + afterSign);
            // getWebUrl() must already contain a query string, because every parameter here is
            // joined with '&'.
            getWebView().loadUrl(getWebUrl()+ "&userid=" + userId + "&cusid=" + cusId + "&sign=" + afterSign +"&timestamp=" + timestamp1);
        }
    }
}
