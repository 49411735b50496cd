/*
 * Uploads a list of image entries to a server and reports the result to a listener. The public
 * uploadImages first checks the network, then shows a shared loading dialog and starts a thread
 * that turns each entry's image into a Base64 string. That thread posts the built request to a
 * main-looper Handler as a message with what 123, and the handler starts the Retrofit request. The
 * reply or failure goes to the listener stored by the most recent public call and closes the
 * dialog. The dialog and listener fields are shared by every call on one instance, so an upload
 * started before an earlier one answers replaces the listener that both replies report to.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.ImageUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.galratec.personlife.dialog.SimpleLoadingDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.OnImageUploadListener;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.utils.NetWorkStateUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaodanImagesUploadHelp {

    /**
     * 加载中页面
     */
    private SimpleLoadingDialog mDialog;
    /**
     * Used for the toast, for the fragment manager that hosts the dialog, and as the context
     * handed to the request observer. It is held for as long as this helper lives.
     */
    private Activity mActivity;
    /**
     * Bound to the main looper so that the request is built and sent from the UI thread, even
     * though the Base64 thread is the one that posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 123 must match the code used by the Base64 thread when it posts. Any other
            // message, and any payload that is not a BaodanImagesReq, is dropped.
            if (msg.what == 123) {
                Object obj;
                if ((obj = msg.obj) != null && obj instanceof BaodanImagesReq) {
                    BaodanImagesReq bir = (BaodanImagesReq) obj;
                    uploadImages(bir);
                }
            }
        }
    };
    /**
     * Listener for the current upload. Each public uploadImages call overwrites it, and the
     * asynchronous reply callbacks read it later.
     */
    private OnImageUploadListener<List<BaoDanImageEntry>> mImageUploadListener;

    public BaodanImagesUploadHelp(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 上传图片
     */
    public void uploadImages(List<BaoDanImageEntry> images, OnImageUploadListener<List<BaoDanImageEntry>> listener) {
        // The listener is stored before any check runs. On the no-network path only a toast is
        // shown, and neither listener method is called.
        this.mImageUploadListener = listener;
        if (!NetWorkStateUtil.getInstance().isNetworkAvailable(MyApplcation.getContext())) {
            Toast.makeText(mActivity, "无网络连接", Toast.LENGTH_SHORT).show();
        } else if (images.isEmpty()) {
            // An empty list succeeds at once with a new empty list. No dialog is shown and no
            // network call is made, and a null listener is skipped.
            if (mImageUploadListener != null)
                mImageUploadListener.OnImageUploadSucceed(new ArrayList<BaoDanImageEntry>());
        } else {
            // Closes any dialog this helper already holds before it looks up or creates one, so
            // repeated calls do not keep an earlier one open.
            dismissDialog();
            //显示加载中页面
            FragmentManager fragmentManager = mActivity.getFragmentManager();
            // A SimpleLoadingDialog already attached under the tag "LoadingDialogByNet" is reused
            // instead of adding another. A fragment with that tag of any other type is ignored,
            // and a new dialog is created and shown.
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingDialogByNet");
            if (fragment != null && (fragment instanceof SimpleLoadingDialog)) {
                mDialog = (SimpleLoadingDialog) fragment;
                LogUtil.i("loading=>findFragmentByTag return " + mDialog.getClass().getName());
            } else {
                LogUtil.i("loading=>findFragmentByTag return null and satrt create");
                mDialog = new SimpleLoadingDialog();
                mDialog.setOnCancelListener(new SimpleLoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                mDialog.show(mActivity.getFragmentManager(), "LoadingDialogByNet");
            }
            // A reused dialog that is hidden is shown again under the same tag. A newly created
            // one was already shown in the branch above.
            if (mDialog.isHidden()) {
                mDialog.show(mActivity.getFragmentManager(), "LoadingDialogByNet");
            }
            //开线程将图片转换成base64字符串
            BaodanImageToBase64Thread based64Thread = new BaodanImageToBase64Thread(images);
            // One new thread is started per call, and this method returns at once. The request
            // reaches the server later, through mHandler.
            based64Thread.start();
        }
    }

    /**
     * 异步 将图片转化成base64字符串
     */
    private class BaodanImageToBase64Thread extends Thread {

        /**
         * The list passed in is kept as the same reference, so changes made to it before run()
         * reads it change what is encoded.
         */
        private List<BaoDanImageEntry> mImageEntries;

        public BaodanImageToBase64Thread(List<BaoDanImageEntry> entries) {
            this.mImageEntries = entries;
        }

        @Override
        public void run() {
            super.run();
            // An empty list posts no message, so no request is sent and no listener is called from
            // here.
            if (!mImageEntries.isEmpty()) {
                BaodanImagesReq imagesReq = new BaodanImagesReq();
                ArrayList<BaodanImagesReq.Image> imageList = new ArrayList<>();
                for (BaoDanImageEntry entry : mImageEntries) {
                    // Each entry's getImgUrl() is passed to ImageUtil.toBase64String with the
                    // fixed argument 30. One Image is created per entry, in input order, and the
                    // entries' image codes are not copied into the request.
                    String imgUrl = entry.getImgUrl();
                    //图片转换成base64字符串
                    String base64Str = ImageUtil.getInstance().toBase64String(imgUrl, 30);
                    BaodanImagesReq.Image image = new BaodanImagesReq.Image();
                    image.setImage(base64Str);
                    imageList.add(image);
                }
                // The request carries only the encoded image list. The obtainMessage(123, ...)
                // call below hands it to the main-thread handler.
                imagesReq.setImageList(imageList);
                //开始上传图片到后台
                mHandler.obtainMessage(123, imagesReq).sendToTarget();
            }
        }
    }

    /**
     * The base address comes from DNSUtil for ServerType.caisheng. Retrofit creates IClientBiz,
     * and its uploadBaoDanImages supplies the Observable that BaseHttpManager sends.
     */
    private void uploadImages(final BaodanImagesReq req) {
        //上传图片到后台
        String path = DNSUtil.getDNS(DNSUtil.ServerType.caisheng);
        BaseHttpManager<BaodanImagesRes> imagesResBaseHttpManager = new BaseHttpManager<BaodanImagesRes>(path) {
            @Override
            public io.reactivex.Observable<BaodanImagesRes> OncreateObservable(Retrofit retrofit) {
                IClientBiz biz = retrofit.create(IClientBiz.class);
                return biz.uploadBaoDanImages(req);
            }
        };
        imagesResBaseHttpManager.sendRequest(new SimpleObserver<BaodanImagesRes>(mActivity, false) {
            @Override
            public void onNext(BaodanImagesRes imagesRes) {
                // With no listener, the reply is ignored and this callback does not dismiss the
                // dialog.
                if (mImageUploadListener != null) {
                    // A reply counts as success only when it is non-null, has a non-empty data
                    // list and has status "0". For example, status "0" with an empty list still
                    // reports failure, and any other status logs the server message and fails with
                    // a fixed text.
                    if (imagesRes != null && imagesRes.getDataList() != null && !imagesRes.getDataList().isEmpty()) {
                        if ("0".equals(imagesRes.getStatus())) {
                            //图片全部上传成功
                            List<BaoDanImageEntry> imageList = imagesRes.getDataList();
                            // The listener receives the server's data list, not the entries that
                            // were passed in. On success the listener is called before the dialog
                            // is dismissed; in the failure branches the dialog is dismissed first.
                            mImageUploadListener.OnImageUploadSucceed(imageList);

                            dismissDialog();
                        } else {
                            if (imagesRes.getMessage() != null)
                                LogUtil.e("上传图片：" + imagesRes.getMessage());
                            dismissDialog();
                            mImageUploadListener.OnImageUploadFail("图片上传失败！");
                        }
                    } else {
                        dismissDialog();
                        mImageUploadListener.OnImageUploadFail("图片上传失败！");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Passes the observer's own message straight to the listener, unlike the fixed
                // text used for replies that are not accepted.
                LogUtil.e("上传图片失败：" + message);
                dismissDialog();
                if (mImageUploadListener != null)
                    mImageUploadListener.OnImageUploadFail(message);
            }
        });
    }

    /**
     * 清除对话框
     */
    private void dismissDialog() {
        // Does nothing if no dialog was ever created. Exceptions from dismiss() are caught and
        // printed, so closing the dialog never throws into the reply callbacks.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
