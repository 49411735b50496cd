/*
 * A share-enabled web screen that builds a share dialog from its launch intent: the title, text
 * cut to 100 characters, a link and an image. When a new intent arrives, it rebuilds the dialog
 * and loads the new URL. Two JavaScript bridges let the page start shares itself, and the sign
 * field plus each bridge's getSign record which path shared. When the screen restarts after
 * WXEntryActivity reports a successful share, it posts the chosen share details to the server. If
 * the tag extra was set, it also reloads the page after half a second.
 */
package com.galratec.personlife.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoContentRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.business.me.DownAddressActivity;
import com.galratec.personlife.dialog.CommonShareWebPageDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.jsapi.JsHeKaApi;
import com.galratec.personlife.jsapi.JsTestApi;
import com.galratec.personlife.toast.CustomToast;
import com.galratec.personlife.wxapi.WXEntryActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import retrofit2.Retrofit;

public class ToolKitWebViewActivity extends CommonWebViewActivity {

    /**
     * Intent extra whose value 0 blocks the share menu with a toast.
     */
    public static final String KEY_ACTIVITY_FLAG = "zengxian_flag";

    //扫码存储参数*******************/
    public static final String KEY_ACTIVITY_IMG_URL = "img_url";
    public static final String KEY_ACTIVITY_CONTENT = "key_activity_content";
    public static final String KEY_ACTIVITY_link = "link";
    public static final String KEY_ACTIVITY_tag = "tag";
    /*****************************************************/

    private CommonShareWebPageDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With goBack true, back presses use default handling even when history exists; see
        // onBackPressed.
        goBack = intent.getBooleanExtra("goBack", false);

        String content = intent.getStringExtra(KEY_ACTIVITY_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            // The description is cut to at most 100 characters, so 250 characters become 100 and
            // 40 stay 40.
            content = content.substring(0, Math.min(100,content.length()));
        }
        String url = getIntent().getStringExtra("key_http_url");
        String httpUrl2 = getIntent().getStringExtra(KEY_ACTIVITY_IMG_URL);
        String type = getIntent().getStringExtra("type");
        // For type 40, the shared link comes from the link extra instead of key_http_url.
        if ("40".equals(type)){
            url = getIntent().getStringExtra(KEY_ACTIVITY_link);
        }
        tag = getIntent().getBooleanExtra(KEY_ACTIVITY_tag,false);
        if (tag){
            // This handler exists only when tag is set; any message reloads the page, and
            // onRestart sends one after a share.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    getWebView().reload();
                    return true;
                }
            });
        }
        dialog = new CommonShareWebPageDialog();
        WebPageShareBean shareBean = new WebPageShareBean();
        // title is filled by settingJs, which setSetting calls; if that has not run yet, the share
        // title is null.
        shareBean.setTitle(title);
        shareBean.setDes(content);
        shareBean.setUrl(url);
        shareBean.setThumbUrl(httpUrl2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ORBJECT_DATA",shareBean);
        // show_all defaults to true when the extra is absent.
        bundle.putSerializable("key_show_all_share",getIntent().getBooleanExtra("show_all",true));
        dialog.setArguments(bundle);
    }

    private JsHeKaApi jsHeKaApi;
    private JsTestApi jsTestApi;
    private String title;
    /**
     * Stores the title for the share bean and registers the page bridges as cardObj and zhjr; each
     * bridge keeps its own share details for getSaveSendCount.
     */
    private void settingJs() {
        title = getIntent().getStringExtra("key_activity_title");
        String httpUrl2 = getIntent().getStringExtra(KEY_ACTIVITY_IMG_URL);
        jsHeKaApi = new JsHeKaApi(this);
        jsHeKaApi.setImgUrl(httpUrl2);
        jsHeKaApi.setTitle(title);
        getWebView().addJavascriptInterface(jsHeKaApi, "cardObj");


        String share_img = getIntent().getStringExtra("share_img");
        jsTestApi  = new JsTestApi(this);
        jsTestApi.setShare_img(share_img);

        getWebView().addJavascriptInterface(jsTestApi,"zhjr");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A fresh dialog replaces the old one so later menu shares use the new page's data. Unlike
        // onCreate, no thumbnail and no type 40 link are applied.
        dialog = null;
        dialog = new CommonShareWebPageDialog();
        String content = intent.getStringExtra(KEY_ACTIVITY_CONTENT);
        title = intent.getStringExtra("key_activity_title");
        if (!TextUtils.isEmpty(content)) {
            content = content.substring(0, Math.min(100,content.length()));
        }
        String url = intent.getStringExtra("key_http_url");
        WebPageShareBean shareBean = new WebPageShareBean();
        shareBean.setTitle(title);
        shareBean.setDes(content);
        shareBean.setUrl(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ORBJECT_DATA",shareBean);
        bundle.putSerializable("key_show_all_share",intent.getBooleanExtra("show_all",true));
        dialog.setArguments(bundle);
        getWebView().loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String flag = getIntent().getStringExtra(KEY_ACTIVITY_FLAG);
        // Only the exact value 0 blocks; a missing or other value shows the dialog.
        if (!TextUtils.isEmpty(flag) && "0".equals(flag)) {
            CustomToast.showToast(this, Toast.LENGTH_SHORT, "没有权限");
            return false;
        } else {
            // sign 1 marks the menu dialog as the share source for getSaveSendCount.
            sign = 1;
            dialog.show(getFragmentManager(), "MeCardShareDialog");
        }
        return true;
    }

    @Override
    public void setSetting() {
        settingJs();
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked in order: appIshare anywhere, or exactly the goingTo URL, closes the
                // screen. The download marker opens the download screen, and anything else loads
                // in place. true is returned in every case.
                if (url.contains("appIshare")) {
                    IntentUtil.finishActivity(ToolKitWebViewActivity.this);
                } else if (url.equals("http://moretest/goingTo.do")) {
                    IntentUtil.finishActivity(ToolKitWebViewActivity.this);
                }else if(url.contains("goback?do=recommendGST")){
                    Intent intent = new Intent(ToolKitWebViewActivity.this, DownAddressActivity.class);
                    IntentUtil.startActivity(ToolKitWebViewActivity.this, intent);
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        getWebView().setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is static on WXEntryActivity and is reset below after handling, so one share is
        // reported once.
        if (WXEntryActivity.is_share_success) {
            if (tag&&handler!=null){
                // The reload is delayed by 500 ms through the handler built in onCreate.
                handler.sendEmptyMessageDelayed(1,500);
            }
            getSaveSendCount();
            WXEntryActivity.is_share_success = false;
        }

    }

    /**
     * 存储分享截图
     */
    public void getSaveSendCount() {
        HaiBaoReq haiBaoReq = new HaiBaoReq();
        haiBaoReq.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        haiBaoReq.setType(getIntent().getStringExtra("type"));
        haiBaoReq.setBizId(getIntent().getStringExtra("bizId"));

        // Source priority is the menu dialog (sign 1, then reset to 0), else the cardObj bridge
        // with sign 2, else the zhjr bridge with sign 3. With none of these, no details are set.
        if (sign == 1) {
            haiBaoReq.setShareDetails(dialog.getShareDetails());
            sign = 0;
        } else if (jsHeKaApi.getSign() == 2){
            haiBaoReq.setShareDetails(jsHeKaApi.getShareDetails());
        } else if (jsTestApi.getSign()==3) {
            haiBaoReq.setShareDetails(jsTestApi.getShareDetails());
        }

        // The request goes to the ChangWen server; the response status is only logged.
        BaseHttpManager bt = new BaseHttpManager<HaiBaoContentRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)) {
            @Override
            public Observable<HaiBaoContentRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postSaveSendCount(haiBaoReq);
            }
        };
        SimpleObserver<HaiBaoContentRes> haiBaoRes=new SimpleObserver<HaiBaoContentRes>(this) {
            @Override
            public void onNext(@NonNull HaiBaoContentRes res) {
                if (res != null) {
                    LogUtil.i(res.getStatus());
                }
            }
        };
        bt.sendRequest(haiBaoRes);
    }

    private Handler handler;
    /**
     * tag and goBack come from launch extras; sign is the menu share flag.
     */
    private boolean tag,goBack;
    private int sign;

    @Override
    public void onBackPressed() {
        // With history and goBack false, the screen closes at once rather than stepping back;
        // otherwise default handling applies.
        if (getWebView().canGoBack() && !goBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears delayed reloads so none run on a destroyed screen.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
