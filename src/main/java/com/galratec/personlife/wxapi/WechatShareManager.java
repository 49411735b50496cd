/*
 * Builds share requests for WeChat and QQ, and opens the SMS composer. WeChat requests are created
 * by buildWebPageReq or buildImageReq and given a thumbnail from bmpToByteArrayCompat, which crops
 * the image and recompresses it toward 32 KB. They are then sent through the static sWXapi, which
 * the first constructor call creates and registers and every later instance shares. QQ shares fill
 * a Bundle and go through each instance's Tencent object. Base64 image inputs are expected as
 * "header,payload" strings, and only the part after the first comma is decoded. Several helpers
 * write images to cache or app-directory files so they can be shared by path.
 */
package com.galratec.personlife.wxapi;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.utils.ImageUtils;
import com.galratec.personlife.utils.MD5Util;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;

/**
 * 微信、QQ及短信分享
 */
public class WechatShareManager {

    public static final String TAG = "share";
    /**
     * Edge length in pixels for square thumbnails. Rectangular thumbnails use 70 wide by this
     * height.
     */
    public static final int THUMB_SIZE = 120;
    /**
     * Static, so every instance uses the object built with the first instance's wechatAppid. Later
     * constructor calls with another id do not replace it.
     */
    private static IWXAPI sWXapi;
    /**
     * Only an Activity or Service is stored here. The QQ methods cast it to Activity, so they
     * throw ClassCastException on an instance built from a Service.
     */
    private Context mContext;
    private Tencent mTencent;

    /*短信请求码*/
    public static final int REQUEST_CODE_SMS = 10086;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the manager. A
     * message with what 10 must carry a SendMessageToWX.Req in obj, which is then sent on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                SendMessageToWX.Req req = (SendMessageToWX.Req) msg.obj;
                sWXapi.sendReq(req);
            }
        }
    };

    public WechatShareManager(Context ctx, String wechatAppid, String qqAppid) {
        // Any other Context, such as the Application, is rejected with IllegalArgumentException
        // before any SDK object is made.
        if (ctx instanceof Activity || ctx instanceof Service) {
            mContext = ctx;
            // A new Tencent object is created on every construction, unlike the WeChat API, which
            // is created once.
            mTencent = Tencent.createInstance(qqAppid, mContext);
            if (sWXapi == null) {
                sWXapi = WXAPIFactory.createWXAPI(ctx, wechatAppid, true);
                // The registration result is only logged, so construction succeeds even when
                // registerApp returns false.
                boolean registerAppOk = sWXapi.registerApp(wechatAppid);
                Log.e(TAG, "微信注册结果：" + registerAppOk);
            }
        } else {
            throw new IllegalArgumentException("微信分享的Context必须是Activity或Service");
        }
    }

    public IWXAPI getWXapi() {
        return sWXapi;
    }

    /**
     * 将网络地址的图片保存到本地
     *
     * @param netUrl
     * @return
     */
    @Nullable
    public String netImgToLocal(String netUrl) {
        // Blocks on network I/O, so it cannot run on the main thread. The target file is always
        // temp.jpg in the cache dir, so each download overwrites the previous one. The result is
        // null if the file cannot be created or any IOException occurs.
        String filePath = null;
        File pathFile = createImgFile("temp.jpg");
        if (pathFile != null) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                byte[] bs = new byte[1024];
                int len;
                // 使用一个输入流从网络上读取数据
                inputStream = new URL(netUrl).openStream();
                // 使用一个输出流写到本地
                outputStream = new FileOutputStream(pathFile);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(bs)) != -1) {
                    outputStream.write(bs, 0, len);
                }
                // The finally block closes both streams again. The Closeable contract makes a
                // second close have no effect.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return filePath;
            } finally {
                closeQuietly(outputStream);
                closeQuietly(inputStream);
            }
            // The path is only set after the whole copy succeeded, so a caught failure has already
            // returned null above.
            filePath = pathFile.getPath();
        }
        return filePath;
    }

    /**
     * Accepts null and logs close failures instead of throwing, so cleanup in a finally block
     * cannot replace the method's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    private File createImgFile(String fileName) {
        String path = MyApplcation.getContext().getCacheDir().getPath();
        // When external storage is mounted, the external cache dir replaces the internal one
        // chosen above.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //有SD卡使用SD的空间
            path = MyApplcation.getContext().getExternalCacheDir().getPath();
        }

        File file = new File(path, fileName);
        // An existing file is returned unchanged and later truncated by FileOutputStream. Null is
        // returned only when createNewFile throws.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * 将base64位buffer中图片保存到本地缓存文件
     *
     * @param imgBuffer 图片的buffer
     * @return filepath
     */
    @Nullable
    public String base64ImgToLocal(String imgBuffer) {
        // Expects a data-URL string. For "data:image/png;base64,AAAA", temp[0] is
        // "data:image/png;base64", which splits to "data:image/png" and then "png", so the file is
        // named like "<millis>.png". Input without a comma throws ArrayIndexOutOfBoundsException,
        // which is not caught.
        String[] temp = imgBuffer.split(",");
        String imgStr = temp[1];
        String imgSuffix = temp[0].split(";")[0].split("/")[1];

        String imgName = System.currentTimeMillis() + "." + imgSuffix;

        File pathFile = createImgFile(imgName);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(pathFile);
            byte[] decodedBolbByte = Base64.decode(imgStr.getBytes(), Base64.DEFAULT);
            Bitmap bi = BitmapFactory.decodeByteArray(decodedBolbByte, 0, decodedBolbByte.length);

            int options = 100;//压缩质量
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // This quality-85 encode only sets the first size the loop checks. If it is already at
            // most 32000 bytes, it is kept as is.
            bi.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            // Re-encoding starts over at quality 100, not 85, and drops by 5 each pass until the
            // bytes are at most 32 * 1000 = 32000 or the quality-0 pass is done. This decimal limit
            // differs from the 32 * 1024 used for thumbnails below.
            while (stream.toByteArray().length > 32 * 1000 && options >= 0) {//压缩到32000字节以内
                stream.reset();
                bi.compress(Bitmap.CompressFormat.JPEG, options, stream);
                options -= 5;
            }
            // The pixels are no longer needed once the final encoding sits in the stream.
            bi.recycle();

            decodedBolbByte = stream.toByteArray();

            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Whatever the last pass produced is written, even if the quality-0 pass still exceeds
            // 32000 bytes.
            os.write(decodedBolbByte);
            if (os != null) {
                os.close();
            }
            // On success the path is returned here. A caught exception is only logged, and the
            // method falls through to return null.
            return pathFile.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }
        return null;
    }

    /**
     * 分享base64位buffer中的图片
     *
     * @param buffer      base64位图片buffer
     * @param sharetoType 1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareImage(String buffer, @ShareType int sharetoType) {
        // The current time in milliseconds serves as the transaction id.
        return shareImage(String.valueOf(System.currentTimeMillis()), buffer, sharetoType);
    }

    /**
     * 分享Bitmap图片
     *
     * @param transactionId 事务唯一ID
     * @param bm            要分享的图片
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareImage(String transactionId, Bitmap bm, @ShareType int sharetoType) {
        // The full bitmap becomes the image object, and a 70x120 center crop becomes the
        // thumbnail.
        SendMessageToWX.Req req = buildImageReq(transactionId, sharetoType);

        WXImageObject imgObj = new WXImageObject(bm);
        req.message.mediaObject = imgObj;
        req.message.thumbData = bmpToByteArrayRectangleCompat(bm, true);
        // Returns whatever sendReq reports about handing the request to WeChat, not whether the
        // user completed the share.
        return sWXapi.sendReq(req);
    }

    /**
     * 分享base64位buffer中的图片
     *
     * @param transactionId 事务唯一ID
     * @param buffer        base64位图片buffer
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareImage(String transactionId, String buffer, @ShareType int sharetoType) {
        SendMessageToWX.Req req = buildImageReq(transactionId, sharetoType);

        byte[] decodedBolb = base64ImgStrToByte(buffer);
        // Same flow as the Bitmap overload, after decoding the base64 payload with
        // base64ImgStrToByte.
        Bitmap bm = BitmapFactory.decodeByteArray(decodedBolb, 0, decodedBolb.length);

        WXImageObject imgObj = new WXImageObject(bm);
        req.message.mediaObject = imgObj;
        req.message.thumbData = bmpToByteArrayRectangleCompat(bm, true);
        return sWXapi.sendReq(req);
    }

    /**
     * 将Bitmap转为PNG格式的二进制数据
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // For PNG, Android ignores the quality argument, so this output is always lossless. The
        // source bitmap is recycled only when needRecycle is true.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 分享网页
     *
     * @param transactionId 事务唯一ID
     * @param webPageUrl    网页链接
     * @param title         标题
     * @param des           描述
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareWebPage(String transactionId, String webPageUrl, String title, String des, @ShareType int sharetoType, boolean isChine) {
        // isChine is passed on as the isIgou flag, which chooses R.drawable.icon_igouapp over the
        // app's own icon as the thumbnail.
        return shareWebPageWithIcon(transactionId, webPageUrl, title, des, sharetoType, isChine);
    }

    public boolean shareWebPage(String transactionId, String webPageUrl, String title, String des, @ShareType int sharetoType) {
        // The thumbnail is the app icon cropped to 120x120.
        return shareWebPageWithIcon(transactionId, webPageUrl, title, des, sharetoType);
    }

    public boolean shareWebPage(String transactionId, String webPageUrl, String title, String des, String iconBase64Buffer, @ShareType int sharetoType, boolean isChine, boolean isZhjrgh) {
        // A null or empty icon buffer falls back to the icon-resource variant, passing isChine on.
        if (TextUtils.isEmpty(iconBase64Buffer)) {
            return shareWebPage(transactionId, webPageUrl, title, des, sharetoType, isChine);
        }
        byte[] decodedBolb = base64ImgStrToByte(iconBase64Buffer);
        Bitmap bm = BitmapFactory.decodeByteArray(decodedBolb, 0, decodedBolb.length);
        SendMessageToWX.Req req = buildWebPageReq(transactionId, webPageUrl, title, des, sharetoType);
        // With isZhjrgh, the decoded icon is passed through ImageUtils.changeColor before the
        // 120x120 thumbnail is made.
        if (isZhjrgh) {
            //图标换色
            Bitmap zhjrghBitmap = ImageUtils.changeColor(bm);
            req.message.thumbData = bmpToByteArrayCompat(zhjrghBitmap, true);
        } else {
            req.message.thumbData = bmpToByteArrayCompat(bm, true);
        }
        return sWXapi.sendReq(req);
    }

    /**
     * 分享网页，默认图片传网址
     *
     * @param transactionId  事务唯一ID
     * @param webPageUrl     网页链接
     * @param title          标题
     * @param des            描述
     * @param thumbImgShared 分享的图片URL
     * @param sharetoType    1朋友圈 2微信好友 3短信
     */
    public void shareWebPage(final Activity activity, final String transactionId, final String webPageUrl, final String title, final String des, final String thumbImgShared, final int sharetoType) {
        // Picasso's get() loads synchronously and may not run on the main thread, so the whole
        // share runs on a new thread. The sendReq result is discarded, so the caller learns
        // nothing about success.
        new Thread() {
            @Override
            public void run() {
                Bitmap bm;
                try {
                    bm = Picasso.with(activity).load(thumbImgShared).get();
                } catch (IOException e) {
                    // A failed load or a null bitmap both fall back to the app-icon thumbnail.
                    shareWebPageWithIcon(transactionId, webPageUrl, title, des, sharetoType);
                    return;
                }
                if (bm == null) {
                    shareWebPageWithIcon(transactionId, webPageUrl, title, des, sharetoType);
                } else {
                    SendMessageToWX.Req req = buildWebPageReq(transactionId, webPageUrl, title, des, sharetoType);
                    req.message.thumbData = bmpToByteArrayCompat(bm, true);
                    sWXapi.sendReq(req);
                }
            }
        }.start();

    }

    /**
     * 分享网页
     *
     * @param transactionId
     * @param webPageUrl
     * @param title
     * @param des
     * @param thumbData     图片的二进制数据
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return
     */
    public boolean shareWebPage(String transactionId, String webPageUrl, String title, String des, byte[] thumbData, @ShareType int sharetoType) {
        SendMessageToWX.Req req = buildWebPageReq(transactionId, webPageUrl, title, des, sharetoType);
        // The caller's bytes are used as is, with no resize or size check.
        req.message.thumbData = thumbData;
        return sWXapi.sendReq(req);
    }

    /**
     * 分享网页，带App图标
     *
     * @param transactionId 事务唯一ID
     * @param webPageUrl    网页链接
     * @param title         标题
     * @param des           描述
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareWebPageWithIcon(String transactionId, String webPageUrl, String title, String des, @ShareType int sharetoType) {
        // The launcher icon id comes from AppUtil and is decoded from the application's resources.
        // It then becomes a 120x120 thumbnail.
        int appIconResId = AppUtil.getInstance().getAppIconResId(MyApplcation.getContext());
        Bitmap iconBM = BitmapFactory.decodeResource(MyApplcation.getContext().getResources(), appIconResId);
        byte[] bmpToByteArray = bmpToByteArrayCompat(iconBM, true);
        return shareWebPage(transactionId, webPageUrl, title, des, bmpToByteArray, sharetoType);
    }

    /**
     * 分享网页，带App图标
     *
     * @param transactionId 事务唯一ID
     * @param webPageUrl    网页链接
     * @param title         标题
     * @param des           描述
     * @param sharetoType   1朋友圈 2微信好友 3短信
     * @return 是否成功发起分享
     */
    public boolean shareWebPageWithIcon(String transactionId, String webPageUrl, String title, String des, @ShareType int sharetoType, boolean isIgou) {
        int appIconResId;
        // true selects the fixed drawable, and false uses the same app icon as the overload above.
        if (isIgou) {
            appIconResId = R.drawable.icon_igouapp;
        } else {
            appIconResId = AppUtil.getInstance().getAppIconResId(MyApplcation.getContext());
        }
        Bitmap iconBM = BitmapFactory.decodeResource(MyApplcation.getContext().getResources(), appIconResId);
        byte[] bmpToByteArray = bmpToByteArrayCompat(iconBM, true);
        return shareWebPage(transactionId, webPageUrl, title, des, bmpToByteArray, sharetoType);
    }

    @NonNull
    private SendMessageToWX.Req buildWebPageReq(String transactionId, String webPageUrl, String title, String des, @ShareType int sharetoType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transactionId;
        req.message = msg;
        if (sharetoType == ShareType.TYPE_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (sharetoType == ShareType.TYPE_TIME_LINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return req;
    }


    @NonNull
    private SendMessageToWX.Req buildImageReq(String transactionId, int sharetoType) {
        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = transactionId;
        if (sharetoType == ShareType.TYPE_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (sharetoType == ShareType.TYPE_TIME_LINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return req;
    }

    private byte[] base64ImgStrToByte(String iconBase64Buffer) {
        // Takes the segment after the first comma of a data URL. A string without a comma throws
        // ArrayIndexOutOfBoundsException, and invalid base64 makes Base64.decode throw
        // IllegalArgumentException.
        String[] temp = iconBase64Buffer.split(",");
        String iconStr = temp[1];
        return Base64.decode(iconStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * 矩形竖放图片的二进制(宽度减小高度不变)
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public byte[] bmpToByteArrayRectangleCompat(final Bitmap bmp, final boolean needRecycle) {
        // Produces a 70-pixel-wide, 120-pixel-high thumbnail for upright rectangular images.
        return bmpToByteArrayCompat(bmp, needRecycle, 70, THUMB_SIZE);
    }

    public byte[] bmpToByteArrayCompat(final Bitmap bmp, final boolean needRecycle) {
        return bmpToByteArrayCompat(bmp, needRecycle, THUMB_SIZE, THUMB_SIZE);
    }

    /**
     * extractThumbnail scales the image to cover the target size, then center-crops it. For a
     * 1000x600 source and 120x120, the scale is max(0.12, 0.2) = 0.2, giving 200x120, and 40
     * pixels are cut from each side.
     */
    public byte[] bmpToByteArrayCompat(final Bitmap bmp, final boolean needRecycle, int desWidth, int desHeight) {
        //截取成缩略图尺寸
        Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bmp, desWidth, desHeight);

        //把Bitmap转成符合微信分享要求的图片的二进制数据
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The first attempt is lossless PNG. If it exceeds 32 * 1024 = 32768 bytes, the loop
        // switches to JPEG.
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // Quality goes 100, 95, ... 15, which is 18 JPEG passes. After the pass at 15, options
        // becomes 10 and the loop stops, so the result can still exceed 32768 bytes.
        while (output.toByteArray().length > 32 * 1024 && options != 10) {//大于32k则进行压缩
            output.reset();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 5;
        }
        // Logs the final byte count of the thumbnail.
        LogUtil.e(output.toByteArray().length + "");
        return output.toByteArray();
    }

    /**
     * 打开短信
     *
     * @param smsbody
     */
    public void sendSMS(Activity activity, String smsbody) {
        // Resolves to the Context overload, because Activity is a Context. No recipient number is
        // given.
        sendSMS(activity, smsbody, null);
    }

    public void sendSMS(Context context, String smsbody) {
        sendSMS(context, smsbody, null);
    }

    public void sendSMS(Fragment fragment, String smsbody) {
        // Delegates with no recipient number, so the result returns to the fragment.
        sendSMS(fragment, smsbody, null);
    }

    public void sendSMS(Context context, String smsbody, String phoneNo) {
        Intent intent = AppUtil.getInstance().buildSMSsend(smsbody, phoneNo);
        // An Activity starts the composer for a result under REQUEST_CODE_SMS, so the outcome
        // arrives in its onActivityResult. Other contexts start it with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SMS);
        } else {
            context.startActivity(intent);
        }
    }

    public void sendSMS(Fragment fragment, String smsbody, String phoneNo) {
        Intent intent = AppUtil.getInstance().buildSMSsend(smsbody, phoneNo);
        // The result is delivered to the fragment's onActivityResult under REQUEST_CODE_SMS.
        fragment.startActivityForResult(intent, REQUEST_CODE_SMS);
    }

    /**
     * QQ分享网页
     * iconId为"国寿i购"时将该图标存到本地并传本地路径，否则直接作为图片地址
     *
     * @param title
     * @param des
     * @param url
     * @param iconId 图片地址或"国寿i购"
     */
    public void qqShareUrl(final String title, final String des, final String url, final String iconId) {
        String localUrlIcon = null;
        // Only an exact match with this fixed string triggers saving the recolored icon and
        // sending its local path. Any other value, including null, is sent as the image URL as is.
        if ("国寿i购".equals(iconId)) {
            localUrlIcon = saveIgouIcon();
        } else {
            localUrlIcon = iconId;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", url);
        params.putString("imageUrl", localUrlIcon);
        params.putString("appName", "国寿通");
        // The stored Context must be an Activity here. BaseUiListener receives QQ's callbacks.
        mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener());
    }

    /**
     * 传本地图片分享
     *
     * @param localUrlImg
     */
    public void qqShareImg(String localUrlImg) {
        Bundle params = new Bundle();
        // Shares a single image by local file path, so the file must exist when QQ reads it.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", localUrlImg);
        params.putString("appName", "国寿通");
        mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener());
    }

    /**
     * QQ分享只需传一个本地图片
     *
     * @param bufferImgStr
     */
    public void qqShareIgouImg(String bufferImgStr) {
        byte[] decodedBolb = base64ImgStrToByte(bufferImgStr);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBolb, 0, decodedBolb.length);

        // The name is the MD5 of a fixed string, so every call writes to the same file, and the
        // old one is deleted first.
        String imgFileName = AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/" + MD5Util.md5("I购分销") + ".png";
        File file = new File(imgFileName);
        if (file.exists()) {
            file.delete();
        }
        LogUtil.i("截图后保存的本地文件路径" + imgFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            LogUtil.e("将图片写入本地异常：" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The decoded bitmap is recycled whether or not the write succeeded.
            bitmap.recycle();
        }
        qqShareImg(imgFileName);
    }

    private String saveIgouIcon() {
        // The file name comes from the MD5 of the same fixed string that qqShareUrl matches.
        String imgFileName = AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/" + MD5Util.md5("国寿i购") + ".png";
        File file = new File(imgFileName);
        // The recolored icon is generated only when the file is missing. An existing file is
        // reused without rewriting.
        if (!file.exists()) {
            Bitmap desBitamp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_igouapp);
            LogUtil.i("截图后保存的本地文件路径" + imgFileName);
            Bitmap newBitamp = ImageUtils.changeColor(desBitamp);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imgFileName);
                newBitamp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                LogUtil.e("将图片写入本地异常：" + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Both the original and the recolored bitmaps are recycled after the write
                // attempt.
                desBitamp.recycle();
                newBitamp.recycle();
            }
        }
        return imgFileName;
    }

    /**
     * 分享途径
     */
    @IntDef({ShareType.TYPE_CANCEL, ShareType.TYPE_TIME_LINE, ShareType.TYPE_FRIEND, ShareType.TYPE_SMS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        // The annotation is source-retained, so it only guides lint checks on int parameters. The
        // request builders map only TYPE_TIME_LINE and TYPE_FRIEND to WeChat scenes.
        int TYPE_CANCEL = -1;
        int TYPE_TIME_LINE = 1;
        int TYPE_FRIEND = 2;
        int TYPE_SMS = 3;
    }
}
