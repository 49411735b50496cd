/*
 * Decides from a version-check result whether to show an upgrade dialog, then downloads the
 * package on a worker thread and hands it to the system installer. versionUpdate either continues
 * startup at once or shows the dialog. The dialog's confirm button starts downLoad, which streams
 * the file to the app's external files dir and posts percent updates and the final result back to
 * the main thread through mHandler. goOn resumes the launch flow only when the context is
 * LaunchActivity.
 */
package com.galratec.personlife.business.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.dialog.VersionSJDailog;
import com.galratec.personlife.launch.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：按版本查询的结果弹出升级对话框，下载安装包并打开安装界面。
 * 在启动页（LaunchActivity）上，不需要更新或用户放弃非强制更新时继续进入引导/手势/登录；强制更新时停在对话框上。
 */
public class APKVersionUpdate {

    /** 下载的安装包文件名 */
    private static final String APK_NAME = "personlife.apk";

    private Context mContext;
    /**
     * Bound to the main looper so the download thread can post view updates and the final result
     * to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created anew by each downLoad call on the main thread; the runnables posted from the worker
     * thread read it.
     */
    private MyProgressBar mProgressBar;

    public APKVersionUpdate(Context context) {
        this.mContext = context;
    }

    /**
     * @param detail    更新说明
     * @param isObliged 是否强制更新："1" 强制
     * @param url       安装包地址
     * @param isUpdate  是否有更新："0" 已是最新
     */
    public void versionUpdate(String detail, final String isObliged, final String url, String isUpdate) {
        // Only the exact string "0" skips the dialog; null or any other value shows it.
        if ("0".equals(isUpdate)) {
            //不需要更新
            goOn();
            return;
        }
        // Anything other than "1", including null, is treated as an optional update.
        final boolean obliged = "1".equals(isObliged);
        VersionSJDailog dialog = new VersionSJDailog(mContext) {
            @Override
            protected void onCreate() {
                title.setText(R.string.start_version_title);
                content.setText(detail);
                tv_ok.setText(R.string.start_version_update);
                // 强制更新不给关闭按钮
                iv_cancle.setVisibility(obliged ? View.GONE : View.VISIBLE);
                v_shuxian.setVisibility(obliged ? View.GONE : View.VISIBLE);
                iv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        goOn();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 强制更新时对话框留着，下载失败后还可以再点
                        if (!obliged) {
                            dismiss();
                        }
                        // obliged travels with the download so the failure path knows whether to
                        // resume startup.
                        downLoad(url, obliged);
                    }
                });
            }
        };
        dialog.unCancel();
        dialog.show();
    }

    /**
     * 不更新时继续启动流程（只有启动页需要）
     */
    private void goOn() {
        if (mContext instanceof LaunchActivity) {
            // The static flag is set before toActivity is called. With any other context the
            // method does nothing.
            LaunchActivity.isShowDailog = true;
            ((LaunchActivity) mContext).toActivity();
        }
    }

    private void downLoad(final String url, final boolean obliged) {
        mProgressBar = new MyProgressBar(mContext);
        // A maximum of 100 matches the 0–100 percent values that showProgress sends.
        mProgressBar.pro1.setMax(100);
        final File dir = mContext.getExternalFilesDir(null);
        // The name is fixed, so each download overwrites the previous file; FileOutputStream
        // truncates it.
        final File apk = new File(dir, APK_NAME);
        // Network I/O on the main thread throws NetworkOnMainThreadException, so the transfer runs
        // on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any status other than 200 leaves ok false, and the user gets the failure
                    // toast.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // getContentLength returns -1 when the server sends no length; the
                        // progress bar then stays at 0.
                        long all = conn.getContentLength();
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                            byte[] buf = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                done += n;
                                // The product is taken in long to avoid overflow; for example,
                                // 500000 of 2000000 bytes gives 500000*100/2000000 = 25.
                                showProgress(all > 0 ? (int) (done * 100 / all) : 0);
                            }
                        }
                        ok = true;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtil.e("下载安装包失败：" + e);
                }
                final boolean succeed = ok;
                // The result is handled on the main thread, because the dialog and the toast must
                // be touched there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.colseDialog();
                        if (succeed) {
                            install(apk);
                        } else {
                            Toast.makeText(mContext, R.string.start_version_fail, Toast.LENGTH_SHORT).show();
                            // On a forced update the launch flow does not continue; the dialog is
                            // still open for another try.
                            if (!obliged) {
                                goOn();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void showProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.pro1.setProgress(percent);
                mProgressBar.tv_percent.setText(percent + "%");
            }
        });
    }

    /**
     * 打开系统的安装界面
     */
    private void install(File apk) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority is declared and its paths cover the external files dir.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed when mContext
        // is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
