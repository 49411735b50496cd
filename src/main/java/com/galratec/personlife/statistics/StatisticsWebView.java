/*
 * WebView that passes each URL it loads through the analytics manager to append session
 * parameters, and logs the hosting context's class name. Only the two loadUrl overloads check the
 * scheme: a URL that is not HTTP(S) is handed to the system as a VIEW intent instead of being
 * loaded.
 */
package com.galratec.personlife.statistics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.selvenor.log.LogUtil;

import java.util.Map;

public class StatisticsWebView extends WebView {


    public StatisticsWebView(Context context) {
        this(context, null);
    }

    public StatisticsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // disable debug, IMPORTANT!
        setWebContentsDebuggingEnabled(false);
    }

    //Intent方式启动
    @Override
    public void loadUrl(String url) {
        // Parameters are appended before the scheme check, so a custom-scheme URL reaches the
        // external app with them attached. If the reflective call fails, the URL is used
        // unchanged.
        url = UserEventStatisticsManager.getInstance().appendSessionParamsToUrl(url);
        LogUtil.i("埋点统计=>web界面-" + getContext().getClass().getSimpleName());
        if (checkUrlSchem(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        url = UserEventStatisticsManager.getInstance().appendSessionParamsToUrl(url);
        LogUtil.i("埋点统计=>web界面-" + getContext().getClass().getSimpleName());
        if (checkUrlSchem(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The base URL is rewritten but its scheme is not checked, and the data itself is loaded
        // as given.
        baseUrl = UserEventStatisticsManager.getInstance().appendSessionParamsToUrl(baseUrl);
        LogUtil.i("埋点统计=>web界面-" + getContext().getClass().getSimpleName());
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    private boolean checkUrlSchem(String url) {
        boolean flag = true;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(intent.resolveActivity(getContext().getPackageManager())!=null){
                getContext().startActivity(intent);
            }else{
                LogUtil.e("StatisticsWebView.checkUrlSchem(String)->android.content.ActivityNotFoundException: No Activity found to handle " + intent.toString());
            }
            flag = false;
        }
        return flag;
    }
}
