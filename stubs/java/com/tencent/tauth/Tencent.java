/*
 * Stand-in for Tencent of the QQ open SDK (com.tencent.tauth, not served by any registry): shareToQQ hands the share
 * to the QQ app as an ACTION_SEND intent (a link share as text: title, summary, target URL; an image share as the
 * local image file) and tells the listener that it was handed on, or that QQ is not installed or the share lacks
 * what it needs. Written for this project from the app's calls only.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class Tencent {
    private static final String TAG = "Tencent";
    /** QQ 的包名 */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** req_type：图文（链接）分享 */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** req_type：纯图片分享 */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * params: req_type（1 图文，5 纯图片）、title、summary、targetUrl、imageUrl、imageLocalUrl、appName
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type", SHARE_TO_QQ_TYPE_DEFAULT);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        if (type == SHARE_TO_QQ_TYPE_IMAGE) {
            String path = params.getString("imageLocalUrl");
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                listener.onError(new UiError(-6, "图片不存在", path));
                return;
            }
            Uri uri = fileUri(activity, new File(path));
            if (uri == null) {
                listener.onError(new UiError(-6, "图片不能分享", path));
                return;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String url = params.getString("targetUrl");
            if (TextUtils.isEmpty(url)) {
                listener.onError(new UiError(-6, "缺少链接", null));
                return;
            }
            String title = params.getString("title");
            String summary = params.getString("summary");
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                text.append(title).append('\n');
            }
            if (!TextUtils.isEmpty(summary)) {
                text.append(summary).append('\n');
            }
            text.append(url);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-4, "没有安装QQ", null));
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-4, "没有安装QQ", e.getMessage()));
            return;
        }
        Log.i(TAG, "share handed to QQ, appId " + appId + ", req_type " + type);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("req_type", type);
        } catch (JSONException ignored) {
            // 不会发生
        }
        listener.onComplete(response);
    }

    /** 交给别的程序的文件 Uri：7.0 起经本程序的 FileProvider，不成时为 null */
    private static Uri fileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            Log.w(TAG, "FileProvider: " + e);
            return null;
        }
    }
}
