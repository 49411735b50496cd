/*
 * Hosts a questionnaire web page in a dialog. onCreate configures a WebView, loads the URL given
 * to the constructor, and watches navigation for one fixed URL that closes the dialog. The back
 * key is swallowed, so that URL is the only close path defined here. Geolocation requests from the
 * page are granted only to the origin of the loaded URL, as checked by isQuestionnaireOrigin.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.web.WebSettingConfig;

public class QuestionnaireDialogCenter extends FreeDialog {

    private String mUrl;
    private Context mContext;
    public WebView wv_question_content;
    public QuestionnaireDialogCenter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Always uses the questionnaire layout. The URL must be set here because onCreate reads it to
     * decide what to load.
     */
    public QuestionnaireDialogCenter(final Context context, String url) {
        this(context, R.layout.dialog_question_layout);
        mUrl = url;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wv_question_content = (WebView) findViewById(R.id.wv_question_content);
        WebSettingConfig mSettingConfig = new WebSettingConfig(wv_question_content);
        mSettingConfig.init();

        wv_question_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean doJump = false;
                // For the fixed close URL, the dialog is dismissed and true is returned, which
                // stops the WebView from loading that URL. Any other URL returns false and loads
                // in place.
                if ("http://ibuygoodsexamineform/goingTo.do".equals(url)) {
                    dismiss();
                    doJump = true;
                }
                return doJump;
            }
        });
        wv_question_content.setWebChromeClient(new WebChromeClient());
        // An empty or null URL leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl)) {
            wv_question_content.loadUrl(mUrl);
        }
    }

    private boolean isQuestionnaireOrigin(String origin) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(mUrl);
        // Scheme and host are compared ignoring case, but ports must be equal as parsed. getPort
        // gives -1 when no port is written, so an https origin without a port and one naming port
        // 443 do not match.
        return originUri.getScheme() != null
                && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && originUri.getHost() != null
                && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && originUri.getPort() == pageUri.getPort();
    }

    /**
     * Returns true only for the back key, consuming it so the dialog stays open. Other keys return
     * false and are not passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 拦截返回键，其他按键不处理
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.i("webUrl onProgressChanged = " + view.getUrl());
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // callback.invoke 用于授权
            callback.invoke(origin, isQuestionnaireOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


}
