/*
 * A web screen launched with a serialized WebPageShareBean, which its menu item shares through a
 * share dialog. Its WebView client loads links in place, except a download marker that opens the
 * download address screen. Subclasses may override showThumb to keep the thumbnail; otherwise the
 * thumbnail is blanked unless the bean asks for it.
 */
package com.galratec.personlife.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.business.me.DownAddressActivity;
import com.galratec.personlife.dialog.CommonShareWebPageDialog;

/**
 * 分享网页
 */

public class ShareWebPageActivity extends CommonWebViewActivity {

    /**
     * Intent extra key holding the serialized WebPageShareBean that onCreate reads.
     */
    public static final String KEY_SHARE_BEAN = "SHARE_BEAN";

    private WebPageShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowToolBar(true);
        mShareBean = (WebPageShareBean) getIntent().getSerializableExtra(KEY_SHARE_BEAN);
        // The thumbnail is kept if either this class or the bean asks for it; with both false, its
        // URL is set to empty.
        if (!showThumb()&&!mShareBean.isShowThumb()) {
            mShareBean.setThumbUrl("");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mShareBean != null) {
            CommonShareWebPageDialog dialog = CommonShareWebPageDialog.newInstance(CommonShareWebPageDialog.class, mShareBean);
            dialog.show(getFragmentManager(), "CommonShareWebPageDialog");
        }
        return true;
    }

    @Override
    public void settingWebClient() {
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true only for the download marker; for other URLs it calls loadUrl
                // itself and then returns false.
                boolean flag = false;
                if (url.contains("goback?do=recommendGST")) {//点击立即下载事件
                    Intent intent = new Intent(ShareWebPageActivity.this,DownAddressActivity.class);
                    IntentUtil.startActivity(ShareWebPageActivity.this,intent);
                    flag = true;
                }else {
                    view.loadUrl(url);
                }

                return flag;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancels the load on any certificate error.
                handler.cancel();
            }
        });
    }

    public WebPageShareBean getShareBean() {
        return mShareBean;
    }

    public void setShareBean(WebPageShareBean shareBean) {
        mShareBean = shareBean;
    }

    public boolean showThumb() {
        return false;
    }
}
