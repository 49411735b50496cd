/*
 * Uploads a local picture as the user's head image. postHeadImage checks the network, then a
 * worker thread encodes the file to base64 and posts the request to a Handler on the main looper.
 * That handler sends it through BaseHttpManager with a SimpleObserver. The listener then gets
 * either the server's reply or a failure text. Encoding happens off the main thread, and the
 * request is started back on it.
 */
package com.galratec.personlife.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.ImageUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.HeadImageReq;
import com.galratec.personlife.business.clientoperate.biz.HeadImageRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.utils.NetWorkStateUtil;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 上传头像：在后台线程把图片转成base64字符串，再回到主线程上传，结果交给监听者。
 * 上传成功返回头像代码（imagecode）和头像地址（imageurl）。
 */
public class HeadImageRequestHelp {

    private OnHeadImageRequestListener mListener;
    private Context mContext;
    /**
     * 绑定主线程，转换线程发来 what == 123 的消息后在主线程上传
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123 && msg.obj instanceof HeadImageReq) {
                sendHeadImage((HeadImageReq) msg.obj);
            }
        }
    };

    /**
     * 监听者是 Activity 时，上传期间显示加载中对话框
     */
    public HeadImageRequestHelp(OnHeadImageRequestListener listener) {
        this.mListener = listener;
        // Only a listener that is itself a Context is used for toasts and the observer; otherwise
        // the application context stands in.
        this.mContext = listener instanceof Context ? (Context) listener : MyApplcation.getContext();
    }

    /**
     * 上传头像
     *
     * @param path 图片的本地路径
     */
    public void postHeadImage(final String path) {
        // With no network nothing starts, and the listener gets no callback at all, only the
        // toast.
        if (!NetWorkStateUtil.getInstance().isNetworkAvailable(MyApplcation.getContext())) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        //开线程将图片转换成base64字符串
        new Thread() {
            @Override
            public void run() {
                HeadImageReq req = new HeadImageReq();
                req.setImage(ImageUtil.getInstance().toBase64String(path, 30));
                // The request travels as msg.obj, which is what the instanceof check in
                // handleMessage expects.
                mHandler.obtainMessage(123, req).sendToTarget();
            }
        }.start();
    }

    private void sendHeadImage(final HeadImageReq req) {
        BaseHttpManager<HeadImageRes> manager = new BaseHttpManager<HeadImageRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<HeadImageRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).sendHeadImage(req);
            }
        };
        manager.sendRequest(new SimpleObserver<HeadImageRes>(mContext) {
            @Override
            public void onNext(HeadImageRes res) {
                if (mListener == null) {
                    return;
                }
                // status "0" 且带回头像代码才算成功
                if (res != null && "0".equals(res.getStatus()) && !TextUtils.isEmpty(res.getImagecode())) {
                    mListener.OnHeadImageRequestSucceed(res);
                } else {
                    // On a reply that is not a success, the server message only goes to the log;
                    // the listener receives the fixed failure text.
                    if (res != null && res.getMessage() != null)
                        LogUtil.e("上传头像：" + res.getMessage());
                    mListener.OnHeadImageRequestFail("头像上传失败！");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On transport or server failures the observer's own message is passed straight to
                // the listener.
                LogUtil.e("上传头像失败：" + message);
                if (mListener != null)
                    mListener.OnHeadImageRequestFail(message);
            }
        });
    }

    public interface OnHeadImageRequestListener {
        void OnHeadImageRequestSucceed(HeadImageRes headImageRes);

        void OnHeadImageRequestFail(String msg);
    }
}
