/*
 * Runs voice requests through one of three recognition paths chosen by asrMode: on-line input only
 * (1), the off-line manager only (2), or both at once (3). It turns the resulting callbacks into
 * dialog states and begin, end and error events. Recorded buffers reach the recognizers through
 * recordListener, which is attached when recorder focus is gained and detached when it is lost.
 * On-line results arrive through the voice-input module's listener and off-line results through
 * the proxy listener classes, and the isOnLineAsrEnd and isOffLineAsrEnd flags let each path see
 * whether the other has finished. A Listen directive from the framework can start a request when
 * on-line input is not already running, and release() undoes what the constructor registered.
 */
package com.baidu.duer.dcs.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dcs.acl.AsrEventStatus;
import com.baidu.dcs.acl.IAclVoiceRequestListener;
import com.baidu.duer.dcs.api.IDialogStateListener;
import com.baidu.duer.dcs.api.IDialogStateListener.DialogState;
import com.baidu.duer.dcs.api.IVoiceRequest;
import com.baidu.duer.dcs.api.IVoiceRequestListener;
import com.baidu.duer.dcs.common.util.HttpConfig;
import com.baidu.duer.dcs.common.util.LogUtil;
import com.baidu.duer.dcs.devicemodule.voiceinput.ApiConstants;
import com.baidu.duer.dcs.devicemodule.voiceinput.VoiceInputDeviceModule;
import com.baidu.duer.dcs.devicemodule.voiceoutput.VoiceOutputDeviceModule;
import com.baidu.duer.dcs.framework.internalapi.IDirectiveReceivedListener;
import com.baidu.duer.dcs.framework.internalapi.IErrorListener;
import com.baidu.duer.dcs.framework.location.Location;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Header;
import com.baidu.duer.dcs.framework.message.OffLineAsrDirective;
import com.baidu.duer.dcs.offline.asr.ASROfflineManager;
import com.baidu.duer.dcs.offline.asr.AsrRequestHandler;
import com.baidu.duer.dcs.offline.asr.bean.ASROffLineConfig;
import com.baidu.duer.dcs.statistics.DCSStatistics;
import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;
import com.baidu.duer.dcs.systeminterface.IAudioInput;
import com.baidu.duer.dcs.util.NetWorkUtil;
import com.baidu.duer.dcs.util.SystemServiceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRequest implements IVoiceRequest {
    public static final String TAG = "VoiceRequest";
    /**
     * Wraps each off-line recognition result, a type code plus its text, in an OffLineAsrDirective
     * under a fixed device-interface header. It then hands the directive to the framework's core
     * directive handler, so off-line results go through directive handling rather than straight to
     * callers.
     */
    private final ASROfflineManager.ASRDataListener asrDataListener = new ASROfflineManager.ASRDataListener() {
        @Override
        public void onData(int type, String data) {
            OffLineAsrDirective offLineAsrDirective = new OffLineAsrDirective();
            offLineAsrDirective.type = type;
            offLineAsrDirective.offLineData = data;
            offLineAsrDirective.header = new Header("ai.dueros.device_interface.offline",
                "OffLineAsrRecognitionResult");
            dcsFramework.handleDirectiveCore(offLineAsrDirective);
        }
    };
    private DcsFramework dcsFramework;
    private Context context;
    private IRecorderFocus recorderFocus;
    private IAudioInput audioInput;
    /**
     * Selects the recognition path: 1 feeds audio to on-line input only, 2 to the off-line manager
     * only, 3 to both. Any other value makes the switches in begin, end, cancel and audio routing
     * skip all recognizer work and drop recorded buffers.
     */
    private int asrMode;
    private String from;
    private String clientId;
    private ASROffLineConfig asrOffLineConfig;
    /**
     * Both handlers post to the main thread. handlerMain carries cancel and completion callbacks,
     * while mainHandler carries dialog-state notifications and the delayed deactivation, and
     * mainHandler is the one release() clears.
     */
    private Handler handlerMain = new Handler(Looper.getMainLooper());
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isASROfflineSucceed;
    /**
     * Copy-on-write, so fireDialogState iterates a snapshot while listeners are added or removed
     * from other threads.
     */
    private List<IDialogStateListener> dialogStateListeners;
    /**
     * Last state passed to fireDialogState; the on-line exit handler reads it so it does not
     * replace SPEAKING with IDLE.
     */
    private IDialogStateListener.DialogState dialogState = IDialogStateListener.DialogState.IDLE;
    private VoiceRequestListener voiceRequestListener;
    private BaseAudioRecorder.IRecorderListener recordListener = new BaseAudioRecorder.SimpleRecorderListener() {
        @Override
        public void onData(byte[] bytes) {
            // asrMode is read for every buffer, so setAsrMode affects routing from the next buffer
            // on. Off-line writes dereference asrOffLineConfig for the sample rate, so a config
            // must be set before recording in modes 2 and 3.
            switch (asrMode) {
                case 1:
                    // 在线识别
                    if (audioInput != null) {
                        audioInput.write(bytes);
                    }
                    break;
                case 3:
                    // 离线与在线识别同时进行
                    if (asrOfflineManager != null) {
                        asrOfflineManager.writeAudioByte(bytes, bytes.length, asrOffLineConfig.sampleRate);
                    }
                    if (audioInput != null) {
                        audioInput.write(bytes);
                    }
                    break;
                case 2:
                    // 离线识别
                    if (asrOfflineManager != null) {
                        asrOfflineManager.writeAudioByte(bytes, bytes.length, asrOffLineConfig.sampleRate);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private ASROfflineManager asrOfflineManager;
    private VoiceOutputDeviceModule voiceOutputDeviceModule;
    private IDirectiveReceivedListener directiveReceivedListener;

    /**
     * The same listener instance is passed to every request and abandon call, so gaining focus
     * attaches recordListener and losing it detaches that same listener.
     */
    private IRecorderFocus.IRecorderFocusChangeListener recordFocusChangeListener
        = new IRecorderFocus.IRecorderFocusChangeListener() {
        @Override
        public void onFocusGain(BaseAudioRecorder baseAudioRecorder) {
            LogUtil.dcf(TAG, "voice request on focus gain");
            baseAudioRecorder.addRecorderListener(recordListener);
        }

        @Override
        public void onFocusLoss(BaseAudioRecorder baseAudioRecorder) {
            LogUtil.dcf(TAG, "voice request on focus loss");
            baseAudioRecorder.removeRecorderListener(recordListener);
        }
    };
    /**
     * True from on-line onStart until a finish, cancel, failure or any ASR event; the Listen
     * directive handler checks it so it does not start a second request over a running one.
     */
    private boolean isVoiceInputStart;
    /**
     * Set by cancel or failure so the following onFinish only returns to IDLE instead of showing
     * THINKING. It is cleared on onStart and when the -3005 error is ignored.
     */
    private boolean isFailed;
    public VoiceInputDeviceModule voiceInputDeviceModule;
    /**
     * Completion flags used in mode 3. The on-line EXIT handler and the off-line error handler
     * each check the other path's flag before ending the request.
     */
    private boolean isOnLineAsrEnd;
    private boolean isOffLineAsrEnd;

    /**
     * Wires everything once. It creates the off-line manager on the shared recorder focus, points
     * the off-line request handler at the framework, and looks up the voice input and output
     * modules by namespace. It then registers the on-line and directive listeners and initializes
     * statistics. The voice-input module must be registered with the framework, because its
     * listener is added without a null check.
     */
    public VoiceRequest(DcsFramework framework, IAudioInput audioInput, final IRecorderFocus recorderFocus, int mode,
                        ASROffLineConfig config, String from, String clientId) {
        context = SystemServiceManager.getAppContext();
        this.dcsFramework = framework;
        this.recorderFocus = recorderFocus;
        this.audioInput = audioInput;
        this.asrMode = mode;
        this.asrOffLineConfig = config;
        this.from = from;
        this.clientId = clientId;
        dialogStateListeners = new CopyOnWriteArrayList<>();
        asrOfflineManager = new ASROfflineManager(recorderFocus);
        AsrRequestHandler.getInstance().setDcsFramework(framework);
        voiceInputDeviceModule = (VoiceInputDeviceModule) framework.getDeviceModule(
            "ai.dueros.device_interface.voice_input");
        voiceOutputDeviceModule = (VoiceOutputDeviceModule) framework.getDeviceModule(
            "ai.dueros.device_interface.voice_output");

        voiceInputDeviceModule.addVoiceInputListener(new VoiceInputDeviceModule.IVoiceInputListener() {
            @Override
            public void onStart() {
                LogUtil.ecf(TAG, "ASR online onStart");
                // Any speech output is stopped as soon as on-line listening starts.
                if (voiceOutputDeviceModule != null) {
                    voiceOutputDeviceModule.stopSpeaker();
                }
                isOnLineAsrEnd = false;
                isFailed = false;
                isVoiceInputStart = true;
                fireDialogState(IDialogStateListener.DialogState.LISTENING);
                // In mode 3 the begin event comes from the off-line onAsrReady instead, so it is
                // not fired a second time here.
                if (asrMode != 3) {
                    fireOnBegin();
                }
            }

            @Override
            public void onFinish() {
                LogUtil.ecf(TAG, "ASR online onFinish-isFailed：" + isFailed);
                // After a cancel or failure this finish only returns the dialog to IDLE, with no
                // THINKING state and no second end event.
                if (isFailed) {
                    fireDialogState(DialogState.IDLE);
                    return;
                }
                isVoiceInputStart = false;

                // THINKING is shown first; if the on-line exit event has already set
                // isOnLineAsrEnd, IDLE replaces it at once.
                fireDialogState(DialogState.THINKING);
                if (asrMode != 3) {
                    handleOnEnd();
                }
                if (isOnLineAsrEnd) {
                    fireDialogState(DialogState.IDLE);
                }
            }

            @Override
            public void onCancel() {
                isVoiceInputStart = false;
                isFailed = true;
                LogUtil.ecf(TAG, "ASR online onCancel");
                fireDialogState(DialogState.IDLE);
                if (asrMode != 3) {
                    handleOnEnd();
                }
                voiceOutputDeviceModule.setActive(false);
            }

            @Override
            public void onSucceed(int status) {
                LogUtil.ecf(TAG, "ASROffline-online onSucceed Speak status:" + status);
                // A status of 204 schedules voice output deactivation one second later on the main
                // thread.
                if (status == 204) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voiceOutputDeviceModule.setActive(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                LogUtil.ecf(TAG, "ASROffline-online onFailed:" + errorMessage);
                // The error text is parsed as JSON and error code -3005 is ignored, which clears
                // isFailed and leaves the request running. Text that is not JSON, or JSON without
                // an errorCode (read as -1), falls through to normal failure handling.
                try {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    int errorCode = jsonObject.optInt("errorCode", -1);
                    if (errorCode == -3005) {//忽略错误码-3005
                        LogUtil.ecf(TAG, "ASROffline-online onFailed ignore code, " + jsonObject.toString());
                        isFailed = false;
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Failure order: report the error, then mark the request failed so the coming
                // onFinish only sets IDLE. After that the request is ended outside mode 3 and
                // voice output is deactivated.
                fireOnError(IErrorListener.ErrorCode.VOICE_REQUEST_FAILED);
                isFailed = true;
                isVoiceInputStart = false;
                fireDialogState(DialogState.IDLE);
                if (asrMode != 3) {
                    handleOnEnd();
                }
                voiceOutputDeviceModule.setActive(false);
            }

            @Override
            public void onAsrEventStatus(AsrEventStatus eventStatus) {
                Log.e(TAG, "ASROffline-online onAsrEventStatus:" + eventStatus);
                // Any ASR event clears isVoiceInputStart, but only EXIT ends the on-line path.
                isVoiceInputStart = false;
                if (eventStatus == AsrEventStatus.EXIT) {

                    isOnLineAsrEnd = true;
                    // Stops audio input without a completion listener, and only if it is still
                    // capturing.
                    if (audioInput.isInputting()) {
                        audioInput.stop(null);
                    }

                    // Keeps SPEAKING when output is already playing, so the exit event does not
                    // hide a reply in progress.
                    if (dialogState != DialogState.SPEAKING) {
                        fireDialogState(DialogState.IDLE);
                    }

                    // Example in mode 3: the off-line error arrives first and sets
                    // isOffLineAsrEnd, but its isOnLineAsrEnd check fails, so nothing ends there.
                    // EXIT then arrives, finds isOffLineAsrEnd true, and ends the request here.
                    // Outside mode 3, the second check ends the request on EXIT.
                    if (isOffLineAsrEnd) {
                        handleOnEnd();
                    }

                    if (asrMode != 3) {
                        handleOnEnd();
                    }
                }
            }
        });

        // Reacts only to the Listen directive in the voice-input namespace. It starts a request
        // with VAD enabled unless on-line input is already running.
        directiveReceivedListener = new IDirectiveReceivedListener() {
            @Override
            public void onDirective(Directive directive) {
                String nameSpace = directive.header.getNamespace();
                String name = directive.getName();
                if (nameSpace.equals("ai.dueros.device_interface.voice_input")) {
                    if (name.equals(ApiConstants.Directives.Listen.NAME)) {
                        if (!isVoiceInputStart) {
                            beginVoiceRequest(true);
                        }
                    }
                }
            }
        };
        dcsFramework.addDirectiveReceivedListener(directiveReceivedListener);

        // Statistics start with isVad 1, the value beginVoiceRequest uses when VAD is enabled.
        initStatistics(1);
        // 上报安装统计
        DCSStatistics.getInstance().reportInstall();
    }

    /**
     * Used by the next off-line start and by the sample rate of the next buffer written off-line.
     */
    public void setAsrOffLineConfig(ASROffLineConfig asrOffLineConfig) {
        this.asrOffLineConfig = asrOffLineConfig;
    }

    /**
     * Takes effect immediately, even mid-request, because every switch reads asrMode when it runs.
     */
    public void setAsrMode(int mode) {
        this.asrMode = mode;
    }

    /**
     * Sends the source, client id, location and ASR type to the statistics singleton. With no
     * location handler it sends an empty coordinate system and city and zero coordinates.
     */
    private void initStatistics(int isVad) {
        Location.LocationHandler lh = dcsFramework.getLocation().getLocationHandler();
        DCSStatistics.getInstance().init(from, clientId);
        DCSStatistics.getInstance().initLocation(
            lh == null ? "" : lh.getGeoCoordinateSystem().toString(),
            lh == null ? 0 : lh.getLongitude(),
            lh == null ? 0 : lh.getLatitude(),
            lh == null ? "" : lh.getCity());
        DCSStatistics.getInstance().initAsrType(isVad);
    }

    public void setVoiceRequestListener(VoiceRequestListener listener) {
        this.voiceRequestListener = listener;
    }

    /**
     * 新voiceRequest开始 回调这里
     */
    private void fireOnBegin() {
        if (this.voiceRequestListener != null) {
            voiceRequestListener.onBegin();
        }
    }

    /**
     * voiceRequest结束时，回调这里
     */
    private void fireOnEnd() {
        if (this.voiceRequestListener != null) {
            voiceRequestListener.onEnd();
        }
    }

    /**
     * 正常结束或异常结束 调此函数
     */
    private void handleOnEnd() {
        // Recorder focus is abandoned before the caller hears onEnd.
        recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
        fireOnEnd();
    }

    private void fireOnError(IErrorListener.ErrorCode errorCode) {
        if (this.voiceRequestListener != null) {
            voiceRequestListener.onError(errorCode);
        }
    }

    /**
     * enableVad:语音识别是否自己决定结束
     *
     * @param enableVad vad类型
     */
    @Override
    public void beginVoiceRequest(boolean enableVad) {
        // If the pre-check refuses, the caller still gets a begin followed by an end, and voice
        // output is deactivated.
        if (!preBeginVoiceRequest()) {
            fireOnBegin();
            handleOnEnd();
            voiceOutputDeviceModule.setActive(false);
            return;
        }
        Log.d(TAG, "startVoiceRequest,enableVad:" + enableVad);
        // VAD enabled maps to 1 and disabled to 2; the same value goes to statistics and to the
        // recognizers' start calls.
        int isVadint;
        if (enableVad) {
            isVadint = 1;
        } else {
            isVadint = 2;
        }
        initStatistics(isVadint);
        // Off-line results get priority in the request handler only in mode 3, where both
        // recognizers run.
        AsrRequestHandler.getInstance().setOffLinePriority(asrMode == 3);
        switch (asrMode) {
            case 1:
                recorderFocus.requestRecorderFocus(recordFocusChangeListener);
                audioInput.start(isVadint);
                break;
            case 2:
                //无唤醒
                ASROffLineListenerWithWakeUpProxy asrOffLineListener = new ASROffLineListenerNoWakeUpProxy();
                recorderFocus.requestRecorderFocus(recordFocusChangeListener);
                asrOfflineManager.start(isVadint, asrOffLineConfig, asrOffLineListener, asrDataListener);
                break;
            case 3:
                recorderFocus.requestRecorderFocus(recordFocusChangeListener);
                // Reset for this attempt; only off-line onAsrFinish sets it again.
                isASROfflineSucceed = false;
                // 同时开启离线识别和在线识别
                ASROffLineListenerWithWakeUpProxy listener = new ASROffLineListenerNoWakeUpProxy();
                asrOfflineManager.start(isVadint, asrOffLineConfig, listener, asrDataListener);
                audioInput.start(isVadint);
                break;
            default:
                break;
        }
    }

    /**
     * 允许音频传入前的预检查，失败时回调错误并回到IDLE状态
     * 如果是离线识别模式，不需要预检查
     */
    private boolean preBeginVoiceRequest() {
        // Off-line-only mode skips the network, token and connection checks.
        if (asrMode == 2) {
            return true;
        }
        // Missing network or an empty access token reports the matching error, returns to IDLE and
        // refuses the request.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            fireOnError(IErrorListener.ErrorCode.NETWORK_UNAVIABLE);
            fireDialogState(DialogState.IDLE);
            return false;
        }

        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            fireOnError(IErrorListener.ErrorCode.VOICE_REQUEST_EMPTY_TOKEN);
            fireDialogState(DialogState.IDLE);
            return false;
        }
        // A disconnected client is asked to reconnect and DIRECTIVE_PENDING plus IDLE are
        // reported. The method still returns true, so the request goes ahead.
        if (!dcsFramework.getDcsClient().isConnected()) {
            dcsFramework.getDcsClient().startConnect();
            fireOnError(IErrorListener.ErrorCode.DIRECTIVE_PENDING);
            fireDialogState(DialogState.IDLE);
        }
        return true;
    }

    /**
     * 结束语音请求.
     */
    @Override
    public void endVoiceRequest(final IVoiceRequestListener listener) {
        Log.d(TAG, "endVoiceRequest");

        // Stops capture by mode. In modes 1 and 3 on-line input is stopped and the client is then
        // told to end. The caller's listener is notified only through that on-line chain, so in
        // mode 2 or an unknown mode it is never called.
        switch (asrMode) {
            case 2:
                asrOfflineManager.stop();
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                break;
            case 1:
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                stopAudioInput(listener);
                break;
            case 3:
                asrOfflineManager.stop();
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                stopAudioInput(listener);
                break;
            default:
                break;
        }
    }

    /**
     * Chains two asynchronous steps: once audio input reports it has stopped, the client ends the
     * voice request, and on its success the caller's listener is posted to the main thread.
     */
    private void stopAudioInput(final IVoiceRequestListener listener) {
        audioInput.stop(new IAudioInput.IStopListener() {
            @Override
            public void onFinished() {
                dcsFramework.getDcsClient().endVoiceRequest(new IAclVoiceRequestListener() {
                    @Override
                    public void onSucceed(boolean isContinueExit) {
                        fireVoiceRequestOnMainThread(listener);
                    }
                });
            }
        });
    }

    /**
     * 取消本次语音请求
     */
    @Override
    public boolean cancelVoiceRequest(final IVoiceRequestListener listener) {
        // Mode 2 cancels locally and calls the listener on the current thread, while modes 1 and 3
        // ask the client to cancel first. The result is true for every mode, unknown ones
        // included.
        switch (asrMode) {
            case 2:
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                asrOfflineManager.cancel();
                if (listener != null) {
                    listener.onSucceed();
                }
                break;
            case 3:
                dcsFramework.getDcsClient().cancelVoiceRequest(new IAclVoiceRequestListener() {
                    @Override
                    public void onSucceed(boolean isContinueExit) {
                        // Local teardown runs on the main thread only when the client reports
                        // isContinueExit; the caller's listener is notified either way.
                        if (isContinueExit) {
                            handlerMain.post(new Runnable() {
                                @Override
                                public void run() {
                                   recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                                   audioInput.cancel();
                                   asrOfflineManager.cancel();
                                }
                            });
                        }
                        fireVoiceRequestOnMainThread(listener);
                    }
                });
                break;
            case 1:
                dcsFramework.getDcsClient().cancelVoiceRequest(new IAclVoiceRequestListener() {
                    @Override
                    public void onSucceed(boolean isContinueExit) {
                        if (isContinueExit) {
                            handlerMain.post(new Runnable() {
                                @Override
                                public void run() {
                                   recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
                                   audioInput.cancel();
                                }
                            });
                        }
                        fireVoiceRequestOnMainThread(listener);
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Posts onSucceed to the main thread; a null listener is skipped.
     */
    private void fireVoiceRequestOnMainThread(final IVoiceRequestListener listener) {
        if (listener != null) {
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSucceed();
                }
            });
        }
    }

    @Override
    public void addDialogStateListener(IDialogStateListener listener) {
        dialogStateListeners.add(listener);
    }

    @Override
    public void removeDialogStateListener(IDialogStateListener listener) {
        dialogStateListeners.remove(listener);
    }

    /**
     * The state is recorded synchronously, then one notification per listener is posted to the
     * main thread. Listeners therefore see it later and in post order, and a listener added after
     * the loop has begun misses this state.
     */
    public void fireDialogState(final DialogState dialogState) {
        this.dialogState = dialogState;
        for (final IDialogStateListener listener : dialogStateListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDialogStateChanged(dialogState);
                }
            });
        }
    }

    /**
     * 资源销毁.
     */
    public void release() {
        // Drops pending dialog notifications and the delayed deactivation queued on mainHandler.
        // It then abandons focus, clears listeners, stops audio, releases the off-line manager and
        // the shared request handler, and unregisters from directives.
        mainHandler.removeCallbacksAndMessages(null);
        recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
        dialogStateListeners.clear();
        audioInput.stop(null);
        if (asrOfflineManager != null) {
            asrOfflineManager.release();
        }
        AsrRequestHandler.getInstance().release();
        dcsFramework.removeDirectiveReceivedListener(directiveReceivedListener);
    }

    /**
     * Handles off-line recognizer callbacks, mirroring the on-line listener's dialog-state
     * handling and coordinating with it through the two end flags in mode 3.
     */
    private class ASROffLineListenerWithWakeUpProxy implements ASROfflineManager.ASROffLineListener {
        @Override
        public void onAsrReady() {
            // Clears the off-line end flag for the new attempt, stops speech output, sets
            // LISTENING and calls onBegin directly, which is where mode 3's begin event comes
            // from.
            isOffLineAsrEnd = false;
            Log.d(TAG, "ASROffline-onAsrReady");
            if (voiceOutputDeviceModule != null) {
                voiceOutputDeviceModule.stopSpeaker();
            }
            fireDialogState(DialogState.LISTENING);
            if (voiceRequestListener != null) {
                voiceRequestListener.onBegin();
            }

        }

        @Override
        public void onAsrEnd() {
            fireDialogState(DialogState.THINKING);
        }

        @Override
        public void onAsrFinishError(String error) {
            // Marks the off-line path done; in mode 3, onEnd fires here only if the on-line path
            // has already exited. The request handler is then told to dispatch with a false flag.
            isOffLineAsrEnd = true;
            Log.d(TAG, "ASROffline-onAsrFinishError:" + error);
            if (isOnLineAsrEnd) {
                fireOnEnd();
            }
            AsrRequestHandler.getInstance().dispatchDirectives(false);
            // Mode 2 has no on-line path, so the off-line error alone returns to IDLE, deactivates
            // voice output and ends the request.
            if (asrMode == 2) {
                fireDialogState(DialogState.IDLE);
            }

            if (asrMode == 2) {
                if (voiceOutputDeviceModule != null) {
                    voiceOutputDeviceModule.setActive(false);
                }
                fireOnEnd();
            }
        }

        @Override
        public void onAsrFinish() {
            // Off-line success ends the request without checking the on-line flag. Voice output is
            // activated, the dialog goes IDLE and the handler dispatches with true. In mode 3 the
            // on-line request is cancelled with no listener before the request ends.
            isOffLineAsrEnd = true;
            isASROfflineSucceed = true;
            if (voiceOutputDeviceModule != null) {
                voiceOutputDeviceModule.setActive(true);
            }
            fireDialogState(DialogState.IDLE);
            AsrRequestHandler.getInstance().dispatchDirectives(true);
            // 离线识别成功后取消在线识别
            if (asrMode == 3) {
                dcsFramework.getDcsClient().cancelVoiceRequest(null);
            }
            handleOnEnd();
        }

        @Override
        public void onAsrCancel() {
            // Tells the voice-input module its listen was cancelled, then returns to IDLE and ends
            // the request.
            voiceInputDeviceModule.cancelListenStarted();
            fireDialogState(DialogState.IDLE);
            handleOnEnd();
        }
    }

    /**
     * 没有唤醒时的代理监听类．
     */
    private class ASROffLineListenerNoWakeUpProxy extends ASROffLineListenerWithWakeUpProxy {
        @Override
        public void onAsrReady() {
            super.onAsrReady();
        }

        @Override
        public void onAsrEnd() {
            super.onAsrEnd();
        }

        @Override
        public void onAsrFinishError(String error) {
            super.onAsrFinishError(error);
            // Outside mode 3, recorder focus is also abandoned after the parent's error handling.
            if (asrMode != 3) {
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
            }

        }

        @Override
        public void onAsrFinish() {
            super.onAsrFinish();
            // Outside mode 3, recorder focus is abandoned again after the parent's handleOnEnd.
            if (asrMode != 3) {
                recorderFocus.abandonRecorderFocus(recordFocusChangeListener);
            }
        }

        @Override
        public void onAsrCancel() {
            super.onAsrCancel();
        }
    }

    /**
     * 正常恢复或异常错误 回调此接口.
     */
    public interface VoiceRequestListener {
        /**
         * 新voiceRequest开始 回调这里
         */
        void onBegin();

        /**
         * voiceRequest结束时 回调这里
         */
        void onEnd();

        /**
         * 异常结束时，回调这里
         */
        void onError(IErrorListener.ErrorCode errorCode);
    }
}
