/*
 * Lets the user type or dictate feedback and submit it to the server. Storage permission is
 * requested at start; when it is granted while online, the voice SDK manager is created. Holding
 * the mic button needs that manager, then runs a second permission request before recording
 * starts. Text recognised by the SDK arrives through OnVoiceToStringResult and is appended to the
 * input. Submit sends the trimmed text as a FeedbackReq and closes the screen on success, and the
 * toolbar's text item opens the feedback history list.
 */
package com.galratec.personlife.business.me;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duer.dcs.util.NetWorkUtil;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.SoundUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.dialog.StorageOpenDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.three.dumi.DumiSdkManager;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 功能描述：意见反馈
 */

public class MeFeedbackActivity extends PermissionActivity implements DumiSdkManager.OnVoiceToStringListner {

    /**
     * Request code for the storage check; OnPermissonResult uses it to tell this request apart
     * from code 1, which covers the microphone permission set.
     */
    private final int REQUEST_CODE = 2;
    private EditText mContentEt;
    private View mSubmitBtn;
    private View mAsrBtn;
    private SoundUtil mSoundUtil;
    private DumiSdkManager mDumiSdkManager;
    private String head_img_url;
    private TextView iv_voice_txt;
    // 从存储权限设置页返回后需要重新申请权限
    private boolean mResultOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_feedback, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("意见反馈");
    }

    @Override
    protected void initView() {
        mSubmitBtn = findViewById(R.id.me_feedback_submit_tv);
        mContentEt = findViewById(R.id.me_feedback_content_et);
        iv_voice_txt = findViewById(R.id.iv_voice_txt);
        mAsrBtn = findViewById(R.id.me_feedback_ASR_iv);
        // Requesting here lets the SDK manager be created as soon as the view is ready; without
        // the grant the mic button has nothing to drive.
        requestStoragePermisson();

    }

    private void requestStoragePermisson() {
        checkPermisson(REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //记录反馈
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        // The avatar URL is read from the launching Intent and forwarded to the history list only
        // when it is non-empty.
        head_img_url = getIntent().getStringExtra("head_img_url");
        TextView textView = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText("反馈记录");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeFeedbackActivity.this, MeFeedbackListActivity.class);
                if (!TextUtils.isEmpty(head_img_url)) {
                    intent.putExtra("head_img_url", head_img_url);
                }
                startActivity(intent);
            }
        });
        return true;
    }

    @Override
    protected void setListener() {
        mSubmitBtn.setOnClickListener(this);
        mAsrBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // A null SDK manager means storage was denied, or the device was offline
                        // when storage was granted, so a touch re-runs the storage request instead
                        // of recording.
                        if (mDumiSdkManager == null) {
                            requestStoragePermisson();
                            return true;
                        }
                        UserEventStatisticsManager.getInstance().sendMeAction("麦克", new String[]{"yijianfankui", "mic"});
                        LogUtil.i("埋点统计=>我的-意见反馈-三级栏目-麦克");
                        v.setPressed(true);
                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // Recording does not start here: the grant for request code 1 reaches
                        // OnPermissonResult, which plays the cue sound and begins the voice
                        // request.
                        checkPermisson(1, permissions);
                        iv_voice_txt.setText("语音识别中...");
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Releasing the button ends the voice request and restores the hint text
                        // and pressed state; a cancelled gesture instead cancels the request and
                        // leaves the hint text unchanged.
                        if (mDumiSdkManager != null) {
                            mDumiSdkManager.endVoiceRequest();
                            iv_voice_txt.setText("点击麦克风，语音录入");
                            v.setPressed(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (mDumiSdkManager != null) {
                            mDumiSdkManager.cancelVoiceRequest();
                            v.setPressed(false);
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mSoundUtil = new SoundUtil(this);
    }

    @Override
    public void onClick(View v) {
        final String contentTxt = mContentEt.getText().toString().trim();
        // The empty check runs before the view test, so any click with blank or whitespace-only
        // text shows the warning; for example "  " trims to "" and is never sent.
        if (TextUtils.isEmpty(contentTxt)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (v == mSubmitBtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("提交", new String[]{"yijianfankui", "tijiao"});
            LogUtil.i("埋点统计=>我的-意见反馈-三级栏目-提交");
            // 提交
            final FeedbackReq req = new FeedbackReq();
            req.setContent(contentTxt);
            // The request goes to the server that DNSUtil returns for LinXia and calls
            // IFinance.feedback with the content. On success the server's message is shown and the
            // activity finishes.
            HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                @Override
                public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IFinance.class).feedback(req);
                }
            };
            manager.sendRequest(new BaseObserver<BaseRes>(this) {
                @Override
                public void onSucceed(BaseRes feedbackRes) {
                    Toast.makeText(MeFeedbackActivity.this, feedbackRes.getMessage(), Toast.LENGTH_SHORT).show();
                    IntentUtil.finishActivity(MeFeedbackActivity.this);
                }
            });
        }
    }

    @Override
    public void OnPermissonResult(boolean agree, int requestCode) {
        // A storage denial opens a dialog that leads to the storage settings screen and sets
        // mResultOk, so onRestart asks again when the user returns; any other denial only shows a
        // toast.
        if (!agree) {
            if (requestCode == REQUEST_CODE) {
                final StorageOpenDialog storageOpenDialog = new StorageOpenDialog();
                storageOpenDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        storageOpenDialog.dismiss();
                        LogUtil.i("度秘sdk 没有存储权限，打开位置设置界面");
                        Intent intent = AppUtil.getInstance().buildStorageStetting(MeFeedbackActivity.this);
                        IntentUtil.startNewActivityForResult(MeFeedbackActivity.this, 1, intent);
                        mResultOk = true;
                    }
                });
                storageOpenDialog.show(getFragmentManager(), "StorageOpenDialog");
            } else {
                Toast.makeText(getApplicationContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Being offline stops both grant paths, so the SDK manager is not created and
            // recording does not begin.
            if (!NetWorkUtil.isNetworkConnected(this)) {
                Toast.makeText(this, "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (requestCode == REQUEST_CODE) {
                mDumiSdkManager = new DumiSdkManager(this);
            } else {
                // For request code 1 the manager already exists, because the touch handler checks
                // for it before asking.
                mSoundUtil.play();
                mDumiSdkManager.beginVoiceRequest();
            }
        }
    }

    private void appText(String txt) {
        // Null or empty results are ignored; otherwise the text is appended after what is already
        // typed and the cursor moves to the end.
        if (mContentEt != null && !TextUtils.isEmpty(txt)) {
            mContentEt.append(txt);
            mContentEt.setSelection(mContentEt.getText().length());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared after one re-request, so later restarts, such as returning from the
        // history list, do not ask again.
        if (mResultOk) {
            requestStoragePermisson();
            mResultOk = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSoundUtil is created in initData, and the SDK manager is unregistered only if it was
        // created.
        mSoundUtil.release();
        if (mDumiSdkManager != null) {
            mDumiSdkManager.unRegisterDumiSdk();
        }
    }

    @Override
    public void OnVoiceToStringResult(String s) {
        appText(s);
    }
}
