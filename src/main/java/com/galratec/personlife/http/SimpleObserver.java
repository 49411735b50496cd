/*
 * Base RxJava observer that handles the shared parts of a network request. When the subscription
 * starts, it checks connectivity and shows a loading dialog, and it removes the dialog on
 * completion or error. Each exception is turned into an error code and a message for the user.
 * Failures go to onFailure(code, message), which by default logs and shows a toast, and subclasses
 * either override it or receive successful values through BaseObserver. onError is final, so every
 * caller gets the same exception-to-code mapping.
 */
package com.galratec.personlife.http;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.dialog.SimpleLoadingDialog;
import com.galratec.personlife.utils.NetWorkStateUtil;

import io.reactivex.observers.DefaultObserver;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class SimpleObserver<T> extends DefaultObserver<T> {
    private Context mContext;
    private boolean showDialog;

    private SimpleLoadingDialog mDialog;
    private String errorMsg="未知的错误！";
    private int errorCode;
    /**
     * These negative codes mark failures that are not HTTP statuses, so they stay apart from any
     * status code stored in errorCode.
     */
    public final int RESPONSE_CODE_BUSINESS_FAILED = -1;
    public final int RESPONSE_CODE_HTTP_FAILED = -2;
    public final int RESPONSE_CODE_NO_HTTP_FAILED = -3;
    public final int RESPONSE_CODE_HTTP_TIMEOUT_FAILED = -4;
    public final String CONNECT_SERVER_TIMEOUT_MSG = "连接服务器超时";
    public final String CONNECT_SERVER_FAIL_MSG = "连接服务器失败";
    public final String CONNECT_NO_HTTP_FAIL_MSG = "无网络连接";

    public SimpleObserver(Context mContext ) {
        this(mContext,true);
    }
    public SimpleObserver(Context mContext ,boolean showDialog) {
        this.showDialog = showDialog;
        this.mContext = mContext;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no network, the request is cancelled before any call is made. The message goes
        // straight to the private toast helper, so an overridden onFailure is not called in this
        // case.
        if (!NetWorkStateUtil.getInstance().isNetworkAvailable(mContext)) {
            errorMsg = TextUtils.isEmpty(loginError()) ? CONNECT_NO_HTTP_FAIL_MSG : loginError();
            errorCode = RESPONSE_CODE_NO_HTTP_FAILED;
            disposeEorCode(errorMsg,errorCode);
            cancel();
        } else if(mContext instanceof Activity && showDialog){
            // The dialog is shared through its fragment tag, so a second request finds the dialog
            // the first one opened instead of stacking a new one. Only a newly created dialog gets
            // a cancel listener, and that listener cancels the observer that created it.
            dismissDialog();
            Fragment loadingDialog = ((Activity) mContext).getFragmentManager().findFragmentByTag("LoadingDialogByNet");
            if (loadingDialog != null && loadingDialog instanceof SimpleLoadingDialog) {
                mDialog = (SimpleLoadingDialog) loadingDialog;
                LogUtil.i("loading=>findFragmentByTag return " + mDialog.getClass().getName());
            } else {
                LogUtil.i("loading=>findFragmentByTag return null and satrt create");
                mDialog = new SimpleLoadingDialog();
                mDialog.setOnCancelListener(new SimpleLoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        SimpleObserver.this.cancel();
                    }
                });
                mDialog.show(((Activity) mContext).getFragmentManager(), "LoadingDialogByNet");
            }
            if (mDialog.isHidden()) {
                mDialog.show(((Activity) mContext).getFragmentManager(), "LoadingDialogByNet");
            }
        }
    }

    /**
     * Subclasses may return a non-empty message here to show instead of the no-network text.
     */
    protected String loginError() {
        return "";
    }


    @Override
    public final void onError( @NonNull Throwable e) {
        String errorStr = e.getMessage();
        try {
            LogUtil.e("网络-》"+errorStr);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Example: an exception with message Timeout and a cause with message reset yields
        // Timeout, a newline, then reset. That text stays as the message only when no branch below
        // replaces it.
        Throwable cause = e.getCause();
        if(cause != null && cause.getMessage() != null)
            errorStr = errorStr + "\n" + cause.getMessage();
        if(errorStr == null )
            errorStr= "";

        errorMsg=errorStr;
        dismissDialog();

        // SocketTimeoutException, ConnectException and EOFException are all IOExceptions, so they
        // must be tested before the IOException branch. Example: a 404 HttpException gives code
        // 404 with the connect-failed text. An exception matching no branch, such as a JSON error,
        // keeps its own message and the previous errorCode, which is 0 on first use.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            errorCode = httpException.code();
            getErrorMsg(httpException);
            errorMsg = CONNECT_SERVER_FAIL_MSG;
        } else if (e instanceof SocketTimeoutException) {
            errorCode = RESPONSE_CODE_HTTP_TIMEOUT_FAILED;
            errorMsg = CONNECT_SERVER_TIMEOUT_MSG;
        } else if (e instanceof ConnectException) {
            errorCode = RESPONSE_CODE_HTTP_FAILED;
            errorMsg = CONNECT_SERVER_FAIL_MSG;
        } else if(e instanceof EOFException){
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            errorCode = RESPONSE_CODE_HTTP_FAILED;
        }else if(e instanceof IOException){
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            errorCode = RESPONSE_CODE_HTTP_FAILED;
        }
        onFailure(errorCode, errorMsg);

    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    /**
     * dismiss can throw when the host activity has already saved its state. The exception is
     * printed so that teardown continues.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 返回错误信息及错误信息code
     *
     * @param code    错误信息code
     * @param message 错误信息
     */
    public void onFailure(int code, String message) {
        // 默认处理错误信息
        disposeEorCode(message, code);

    }

    private final void disposeEorCode(String message, int code) {
        LogUtil.e(message+"   code="+code);
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the error body into a local string, and only an IOException raised while reading is
     * logged.
     */
    private final void getErrorMsg(HttpException httpException) {

        try {
            String errorBodyStr = httpException.response().errorBody().string();
        } catch (IOException ioe) {
            LogUtil.e("errorBodyStr ioe:" + ioe.toString());
        }
    }


}
