/*
 * Routes share and SMS requests either to the platform or to WechatShareManager. The SMS helpers
 * build an intent through AppUtil and launch it, for a result when an Activity or Fragment is
 * given. A WebPageShareBean share that has only a thumbnail URL takes an async path:
 * LoadImageThread downloads and converts the image, stores it on the bean and posts the bean to
 * mHandler, which does the share on the thread that built this manager. All other shares call
 * WechatShareManager directly.
 */
package com.galratec.personlife.manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvenor.utils.AppUtil;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.web.WebPageShareBean;
import com.galratec.personlife.wxapi.WechatShareManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareManager {

    // Message code used to hand a bean with a downloaded thumbnail back to the main thread
    private static final int MSG_SHARE_WEB_PAGE = 1;

    private Context mContext;
    private WechatShareManager mWechatShareManager;

    public ShareManager(Context context) {

        this.mContext = context;

        mWechatShareManager = new WechatShareManager(mContext, "YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID");

    }

    /**
     * Request code the Activity and Fragment paths pass to startActivityForResult, so the caller's
     * onActivityResult can match the SMS result; the plain Context path gets no result.
     */
    public static final int REQUEST_CODE_SMS = 10086;

    /**
     * 发短信的功能
     *
     * @param smsbody 短信的内容
     */
    public void sendSMS(Activity activity, String smsbody) {
        // Resolves to the Context overload, since an Activity is not a Fragment, which then takes
        // its startActivityForResult branch; the null phone number goes on to AppUtil.
        sendSMS(activity, smsbody, null);
    }
    public void sendSMS(Context context, String smsbody) {
        sendSMS(context, smsbody, null);
    }
    public void sendSMS(Fragment fragment, String smsbody) {
        sendSMS(fragment, smsbody, null);
    }
    public void sendSMS(Context context, String smsbody, String phoneno) {
        
        Intent intent = AppUtil.getInstance().buildSMSsend(smsbody, phoneno);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SMS);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The result comes back to this fragment's own onActivityResult under REQUEST_CODE_SMS.
     */
    public void sendSMS(Fragment fragment, String smsbody, String phoneno) {
        Intent intent = AppUtil.getInstance().buildSMSsend(smsbody, phoneno);
        fragment.startActivityForResult(intent, REQUEST_CODE_SMS);
    }
    /**
     * 分享链接到微信
     */
    public void sendWeChatWebPage(ShareBean shareBean) {
        // Uses the bean's thumbnail bytes as they are, with no download, and passes the bean's two
        // boolean flags.
        mWechatShareManager.shareWebPage(String.valueOf(shareBean.getShareId()),
                shareBean
                .getUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getThumbData()
                , shareBean.getShareType(),shareBean.isIgoufx(),shareBean.isZhjrgh());
    }
    public void sendWeChatInTest(ShareBean shareBean,Activity activity) {
        // Same share as sendWeChatWebPage(ShareBean), but through the overload that takes the
        // activity and without the two boolean flags.
        mWechatShareManager.shareWebPage(activity,String.valueOf(shareBean.getShareId()),
                shareBean
                        .getUrl(), shareBean.getTitle(), shareBean.getContent(), shareBean.getThumbData()
                , shareBean.getShareType());
    }
    /**
     * The target URL is getZengXianShareUrl when it is non-empty, else getUrl; the handler repeats
     * this rule for the async case.
     */
    public void sendWeChatWebPage(WebPageShareBean shareBean) {
        String targetUrl = shareBean.getZengXianShareUrl();
        if(TextUtils.isEmpty(targetUrl)) {
            targetUrl = shareBean.getUrl();
        }
        String title = shareBean.getTitle();
        String des = shareBean.getDes();

        byte[] thumbdata = shareBean.getThumbData();
        String thumburl = shareBean.getThumbUrl();
        String shareId = shareBean.getShareId();
        // Present thumbnail bytes always win and are shared directly, whether or not a URL is set;
        // no bytes and no URL shares without an image. Example: thumbData null and thumbUrl
        // non-empty takes the third branch, which starts LoadImageThread and returns at once, so
        // the share happens later on mHandler.
        if(thumbdata == null && TextUtils.isEmpty(thumburl)) {
            mWechatShareManager.shareWebPage(shareId,
                    targetUrl,
                    title,
                    des,
                    shareBean.getSharetype());
        } else if(thumbdata != null && TextUtils.isEmpty(thumburl)) {
            mWechatShareManager.shareWebPage(shareId,
                    targetUrl,
                    title,
                    des,
                    thumbdata,
                    shareBean.getSharetype());
        } else if(thumbdata == null && !TextUtils.isEmpty(thumburl)) {
            new LoadImageThread(shareBean).start();
        } else if(thumbdata != null) {
            mWechatShareManager.shareWebPage(shareId,
                    targetUrl,
                    title,
                    des,
                    thumbdata,
                    shareBean.getSharetype());
        } else {
            mWechatShareManager.shareWebPage(shareId,
                    targetUrl,
                    title,
                    des,
                    shareBean.getSharetype());
        }

    }
    public void qqShareUrl(String title,String des,String url,String imgurl){
        mWechatShareManager.qqShareUrl(title,des,url,imgurl);
    }


    /**
     * 下载图片的线程
     */
    class LoadImageThread extends Thread {
        /**
         * run() calls setThumbData on this same object, so the caller's bean holds the downloaded
         * bytes afterwards.
         */
        private WebPageShareBean mBean;
        public LoadImageThread(WebPageShareBean bean) {
            this.mBean = bean;
        }
        
        /**
         * Reads the whole response into memory in 1024-byte chunks, decodes it to a Bitmap and
         * converts it with bmpToByteArrayCompat before posting. On an IOException the bean is
         * still posted, so the share still happens; with no thumb bytes set, the handler takes its
         * no-image branch.
         */
        @Override
        public void run() {
            super.run();
            URL url;
            BufferedInputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                url = new URL(mBean.getThumbUrl());
                InputStream ins = url.openStream();
                in = new BufferedInputStream(ins);
                byte[] buffer = new byte[1024];
                int len;
                while((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                byte[] data= out.toByteArray();
                Bitmap bmp= BitmapFactory.decodeByteArray(data, 0, data.length);

                byte[] imgdata = mWechatShareManager.bmpToByteArrayCompat(bmp, true);
                mBean.setThumbData(imgdata);
                Message message = mHandler.obtainMessage(MSG_SHARE_WEB_PAGE);
                message.obj = mBean;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                // Share without a thumbnail rather than dropping the share
                mHandler.obtainMessage(MSG_SHARE_WEB_PAGE, mBean).sendToTarget();
            } finally {
                // Closing the buffered stream also closes the URL stream it wraps; in stays null
                // when openStream failed, so then there is nothing to close.
                if(in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The no-arg Handler binds to the Looper of the thread constructing ShareManager, because this
     * field is initialized during construction. That thread must have a Looper, and
     * downloaded-thumbnail shares run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rebuilds the share from the bean alone, choosing the URL the same way
            // sendWeChatWebPage does; a null thumbnail falls back to the overload without image
            // bytes.
            if(msg.what == MSG_SHARE_WEB_PAGE) {
                WebPageShareBean bean = (WebPageShareBean) msg.obj;
                if(bean.getThumbData() == null) {
                    mWechatShareManager.shareWebPage(bean.getShareId(), TextUtils.isEmpty(bean.getZengXianShareUrl()) ? bean.getUrl() : bean.getZengXianShareUrl(), bean.getTitle(), bean.getDes(),
                            bean.getSharetype());
                } else {
                    mWechatShareManager.shareWebPage(bean.getShareId(), TextUtils.isEmpty(bean.getZengXianShareUrl()) ? bean.getUrl() : bean.getZengXianShareUrl(), bean.getTitle(), bean.getDes(),
                            bean.getThumbData(), bean.getSharetype());
                }
            }
        }
    };

}
