/*
 * Wraps the DCS voice SDK for one Activity. The constructor picks up whichever callback interfaces
 * the Activity implements, then initData builds the SDK, registers device modules and listeners,
 * and logs in, calling run() only when login succeeds. Voice input starts in beginVoiceRequest and
 * goes through the SDK's voice request. The final recognised text comes back as a
 * RenderVoiceInputText directive, which receivedListener parses and passes to
 * OnVoiceToStringListner. The dialog-state listener and beginVoiceRequest share
 * isStopListenReceiving and currentDialogState, and unRegisterDumiSdk detaches the listeners and
 * releases the SDK.
 */
package com.galratec.personlife.three.dumi;

import android.app.Activity;

import com.baidu.duer.dcs.androidsystemimpl.AudioRecordImpl;
import com.baidu.duer.dcs.androidsystemimpl.player.TTSPositionInfoListener;
import com.baidu.duer.dcs.api.DcsSdkBuilder;
import com.baidu.duer.dcs.api.IConnectionStatusListener;
import com.baidu.duer.dcs.api.IDcsSdk;
import com.baidu.duer.dcs.api.IDialogStateListener;
import com.baidu.duer.dcs.api.IVoiceRequestListener;
import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.framework.DcsSdkImpl;
import com.baidu.duer.dcs.framework.ILoginListener;
import com.baidu.duer.dcs.framework.IMessageSender;
import com.baidu.duer.dcs.framework.InternalApi;
import com.baidu.duer.dcs.framework.internalapi.IDcsRequestBodySentListener;
import com.baidu.duer.dcs.framework.internalapi.IDirectiveReceivedListener;
import com.baidu.duer.dcs.framework.internalapi.IErrorListener;
import com.baidu.duer.dcs.framework.location.Location;
import com.baidu.duer.dcs.framework.message.DcsRequestBody;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Event;
import com.baidu.duer.dcs.framework.message.Payload;
import com.baidu.duer.dcs.oauth.api.silent.SilentLoginImpl;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.ScreenDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card.ScreenExtendDeviceModule;
import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;
import com.baidu.duer.dcs.systeminterface.IOauth;
import com.selvenor.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DumiSdkManager {


    /**
     * Callback for the final recognised text, called from receivedListener with the directive's
     * payload.text value.
     */
    public static interface OnVoiceToStringListner {
        void OnVoiceToStringResult(String obj);
    }

    /**
     * Toggle flag read by beginVoiceRequest: when true, the next call ends the running request
     * instead of starting one. MyIDialogStateListener also sets it from SDK state changes.
     */
    private boolean isStopListenReceiving;
    /**
     * Holds the last state reported by MyIDialogStateListener and is null until the first
     * callback, so an early beginVoiceRequest takes the cancel-then-begin branch.
     */
    private IDialogStateListener.DialogState currentDialogState;

    private IDcsSdk mIDcsSdk;
    private MyIDialogStateListener mDumiDialogStateListener;
    private ScreenDeviceModule mScreenDeviceModule;
    private ScreenExtendDeviceModule mScreenExtendDeviceModule;
    private ScreenDeviceModule.IScreenListener mScreenListener;
    private Location.LocationHandler mLocationHandler;
    private ScreenExtendDeviceModule.IRenderExtendListener mIRenderExtendListener;


    /**
     * Each interface check is independent, so an Activity implementing several interfaces is wired
     * to all of them. These fields must be set before initData, which uses them to decide which
     * modules and handlers to register. The anonymous listener fields are initialised before this
     * body runs, so they already exist when initData registers them.
     */
    public DumiSdkManager(Activity context) {
        if (context instanceof ScreenDeviceModule.IScreenListener) {
            mScreenListener = (ScreenDeviceModule.IScreenListener) context;
        }
        if (context instanceof Location.LocationHandler) {
            mLocationHandler = (Location.LocationHandler) context;
        }
        if (context instanceof ScreenExtendDeviceModule.IRenderExtendListener) {
            mIRenderExtendListener = (ScreenExtendDeviceModule.IRenderExtendListener) context;
        }
        if (context instanceof OnVoiceToStringListner) {
            mOnVoiceToStringListner = (OnVoiceToStringListner) context;
        }
        initData();
    }

    protected void initData() {
        // The SDK must be built first because every later step goes through its internal API.
        mIDcsSdk = buildDcsSdk();
        InternalApi internalApi = getInternalApi(mIDcsSdk);
        // 关闭Debug
        internalApi.setDebug(false);
        internalApi.setAsrMode(1);
        IMessageSender messageSender = internalApi.getMessageSender();
        // The screen module is created only when the Activity listens for it. Otherwise
        // mScreenDeviceModule stays null, and unRegisterDumiSdk checks for that.
        if (mScreenListener != null) {
            mScreenDeviceModule = new ScreenDeviceModule(messageSender);
            mScreenDeviceModule.addScreenListener(mScreenListener);
            mIDcsSdk.putDeviceModule(mScreenDeviceModule);
        }
        if (mIRenderExtendListener != null) {
            mScreenExtendDeviceModule = new ScreenExtendDeviceModule(messageSender);
            mScreenExtendDeviceModule.addListener(mIRenderExtendListener);
            mIDcsSdk.putDeviceModule(mScreenExtendDeviceModule);
        }
        // The SDK is started only from onSucceed. On failure or cancel the error is logged and
        // run() is never called.
        getDumiApi().login(new ILoginListener() {
            @Override
            public void onSucceed(String tag) {
                mIDcsSdk.run();
            }

            @Override
            public void onFailed(String tag) {
                LogUtil.e("度秘sdk，登录失败 at");
            }

            @Override
            public void onCancel() {
                LogUtil.e("度秘sdk，登录取消 at");
            }
        });

        // 设置连接状态监听器
        mIDcsSdk.addConnectionStatusListener(connectionStatus);
        // 设置错误监听器
        internalApi.addErrorListener(errorCode);
        // 设置请求body 发送监听器
        internalApi.addRequestBodySentListener(sentListener);

        // A handler supplied by the Activity takes precedence. Otherwise a handler returning fixed
        // values is installed.
        if (mLocationHandler != null) {
            internalApi.setLocationHandler(mLocationHandler);
        } else {
            // 设置获取地址的处理器
            internalApi.setLocationHandler(new Location.LocationHandler() {
                @Override
                public double getLongitude() {
                    // Fixed longitude; getLatitude and getCity below are fixed in the same way,
                    // and all are reported in the BD09LL system.
                    return 116.404;
                }

                @Override
                public double getLatitude() {
                    return 39.915;
                }

                @Override
                public String getCity() {
                    return "北京";
                }

                @Override
                public Location.EGeoCoordinateSystem getGeoCoordinateSystem() {
                    // 经纬度使用的坐标类型: 百度坐标(BD09LL)
                    return Location.EGeoCoordinateSystem.BD09LL;
                }
            });
        }
        // Kept in a field so that unRegisterDumiSdk can remove this same instance.
        mDumiDialogStateListener = new MyIDialogStateListener();
        mIDcsSdk.getVoiceRequest().addDialogStateListener(mDumiDialogStateListener);
        // 设置TTS播放时的监听
        internalApi.addTTSPositionInfoListener(new TTSPositionInfoListener() {
            @Override
            public void onPositionInfo(long pos, long playTimeMs, long mark) {
                LogUtil.i("度秘sdk pos:" + pos + ",playTimeMs:" + playTimeMs + ",mark:" + mark);
            }
        });

        // 设置指令接收器， 设置后可以收到所有的指令并且自已实现这些指令的逻辑。
        internalApi.addDirectiveReceivedListener(receivedListener);
    }

    /**
     * Builds the SDK with an AudioRecordImpl recorder and silent OAuth, using the same client id
     * for the OAuth object and the builder, and passes pid 729 as given.
     */
    private IDcsSdk buildDcsSdk() {
        BaseAudioRecorder mAudioRecorder = new AudioRecordImpl();

        IOauth iOauth = new SilentLoginImpl("YOUR_CLIENT_ID");


        DcsSdkBuilder dcsSdkBuilder = new DcsSdkBuilder();
        dcsSdkBuilder.withClientId("YOUR_CLIENT_ID");     // 设置dcs clientId
        dcsSdkBuilder.withOauth(iOauth);//设置授权 oauth
        dcsSdkBuilder.withAudioRecorder(mAudioRecorder); // AudioRecord 录音

        dcsSdkBuilder.withPid(729);
        return dcsSdkBuilder.build();
    }

    private IDirectiveReceivedListener receivedListener = new IDirectiveReceivedListener() {

        @Override
        public void onDirective(Directive directive) {
            LogUtil.i("度秘sdk addDirectiveReceivedListener => onDirective = " + directive.rawMessage);
            String name = directive.getName();
            // The FINAL test is a substring match on the whole raw message, so directives without
            // that text are ignored.
            if ("RenderVoiceInputText".equals(name) && directive.rawMessage.contains("FINAL")) {
                LogUtil.i("度秘sdk RenderVoiceInputTextPayload.Type.FINAL = " + directive.rawMessage);
                if (mOnVoiceToStringListner != null) {
                    try {
                        // Example: a raw message whose payload is {"text":"hello"} produces
                        // OnVoiceToStringResult("hello"). If payload or text is missing, no
                        // callback is made; if parsing fails, only a stack trace is printed.
                        JSONObject jsonObject = new JSONObject(directive.rawMessage);
                        if (jsonObject.has("payload")) {
                            JSONObject payloadObj = jsonObject.getJSONObject("payload");
                            if (payloadObj.has("text")) {
                                String result = payloadObj.getString("text");
                                mOnVoiceToStringListner.OnVoiceToStringResult(result);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private IConnectionStatusListener connectionStatus = new IConnectionStatusListener() {

        @Override
        public void onConnectStatus(ConnectionStatus connectionStatus) {
            LogUtil.i("度秘sdk onConnectionStatusChange: " + connectionStatus);
        }
    };

    private IErrorListener errorCode = new IErrorListener() {

        @Override
        public void onErrorCode(ErrorCode errorCode) {
            LogUtil.e("度秘sdk errorCode = " + errorCode + "\n" + errorCode.getMessage());
        }

    };
    private IDcsRequestBodySentListener sentListener = new IDcsRequestBodySentListener() {

        @Override
        public void onDcsRequestBody(DcsRequestBody dcsRequestBody) {
            Event event = dcsRequestBody.getEvent();
            Payload payload = event.getPayload();
            // Logs the payload's class name and the event header name for each request body the
            // SDK sends.
            LogUtil.i("度秘sdk Payload = " + payload.getClass().getSimpleName() + "\n" + "headName = " + event.getHeader().getName());

        }
    };

    /**
     * Casts to DcsSdkImpl to reach the internal API; any other IDcsSdk implementation throws
     * ClassCastException here.
     */
    public InternalApi getInternalApi(IDcsSdk dcsSdk) {
        return ((DcsSdkImpl) dcsSdk).getInternalApi();
    }

    public InternalApi getDumiApi() {
        return getInternalApi(mIDcsSdk);
    }

    public IDcsSdk getIDcsSdk() {
        return mIDcsSdk;
    }

    /**
     * Sends the text as a query through the internal API, with no audio recording involved.
     */
    public void sendText(String text) {
        getInternalApi(mIDcsSdk).sendQuery(text);
    }

    /**
     * Acts as a toggle and ignores calls that CommonUtil reports as fast double clicks. If
     * isStopListenReceiving is true, it ends the request and clears the flag. Otherwise it sets
     * the flag and either ends a request already LISTENING or cancels any request and begins a new
     * one.
     */
    public void beginVoiceRequest() {
        if (!CommonUtil.isFastDoubleClick()) {
            if (isStopListenReceiving) {
                endVoiceRequest();
                isStopListenReceiving = false;
            } else {
                isStopListenReceiving = true;
                if (currentDialogState == IDialogStateListener.DialogState.LISTENING) {
                    mIDcsSdk.getVoiceRequest().endVoiceRequest(new IVoiceRequestListener() {
                        @Override
                        public void onSucceed() {
                            LogUtil.i("度秘sdk --》getVoiceRequest().endVoiceRequest();");
                        }
                    });
                } else {
                    mIDcsSdk.getVoiceRequest().cancelVoiceRequest(new IVoiceRequestListener() {
                        @Override
                        public void onSucceed() {
                            // The new request starts only after the cancel is confirmed.
                            // getAsrType returns 2, so 1 == 2 is false and beginVoiceRequest
                            // receives false.
                            mIDcsSdk.getVoiceRequest().beginVoiceRequest(1 == getAsrType());
                        }
                    });
                }
                // This log runs at once, before the asynchronous end or cancel callback has fired.
                LogUtil.i("度秘sdk --》getVoiceRequest().beginVoiceRequest(" + (1 == getAsrType()) + ")");
            }
        }
    }

    public void endVoiceRequest() {
        mIDcsSdk.getVoiceRequest().endVoiceRequest(new IVoiceRequestListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("度秘sdk --》getVoiceRequest().endVoiceRequest();");
            }
        });

    }

    public void cancelVoiceRequest() {
        mIDcsSdk.getVoiceRequest().cancelVoiceRequest(new IVoiceRequestListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("度秘sdk --》getVoiceRequest().cancelVoiceRequest();");
            }
        });

    }

    /**
     * Constant 2; beginVoiceRequest compares it with 1 to get the flag it passes to the SDK.
     */
    public int getAsrType() {
        return 2;
    }

    private class MyIDialogStateListener implements IDialogStateListener {
        @Override
        public void onDialogStateChanged(DialogState dialogState) {

            // Recorded before the switch so beginVoiceRequest always sees the latest state,
            // whichever branch runs.
            currentDialogState = dialogState;
            // IDLE clears the toggle and LISTENING sets it, which keeps beginVoiceRequest in step
            // with the SDK. Other states leave the flag unchanged.
            switch (dialogState) {

                case IDLE: // 初始状态
                    isStopListenReceiving = false;
                    break;

                case LISTENING: // 正在听的状态
                    isStopListenReceiving = true;

                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Removes listeners and device modules from the SDK before release() and nulls each reference.
     * Any exception is printed, and the remaining steps, including release(), are then skipped.
     */
    public void unRegisterDumiSdk() {
        try {
            if (mScreenListener != null) {
                mScreenDeviceModule.removeScreenListener(mScreenListener);
            }
            mScreenListener = null;
            if (mDumiDialogStateListener != null) {
                mIDcsSdk.getVoiceRequest().removeDialogStateListener(mDumiDialogStateListener);
            }
            mDumiDialogStateListener = null;
            mIDcsSdk.removeConnectionStatusListener(connectionStatus);
            connectionStatus = null;
            getDumiApi().removeErrorListener(errorCode);
            errorCode = null;
            getDumiApi().removeRequestBodySentListener(sentListener);
            sentListener = null;
            if (mScreenDeviceModule != null) {
                getDumiApi().removeDeviceModule(mScreenDeviceModule.getNameSpace());
            }
            if (mIRenderExtendListener != null) {
                mScreenExtendDeviceModule.removeListener(mIRenderExtendListener);
            }
            if (mScreenExtendDeviceModule != null) {
                getDumiApi().removeDeviceModule(mScreenExtendDeviceModule.getNameSpace());
            }
            if (mOnVoiceToStringListner != null) {
                getDumiApi().removeDirectiveReceivedListener(receivedListener);
            }
            // Clears whichever location handler initData installed, whether from the Activity or
            // the fixed one.
            getDumiApi().setLocationHandler(null);
            mOnVoiceToStringListner = null;
            mIRenderExtendListener = null;
            mScreenExtendDeviceModule = null;
            mScreenDeviceModule = null;
            mLocationHandler = null;

            // Called last, after every listener and module has been detached.
            mIDcsSdk.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnVoiceToStringListner mOnVoiceToStringListner;
}
