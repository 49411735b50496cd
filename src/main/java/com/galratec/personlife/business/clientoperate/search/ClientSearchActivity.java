/*
 * Lets the user search a client list cached in the app, either by typing or by voice. initData
 * reads the list saved under "CLIENT_LIST" and wraps it in ClientSearchAdapter; the search view's
 * text callbacks feed that adapter's filter, and tapping a result opens ClientInfoActivity. Voice
 * needs two permission rounds: the storage round (REQUEST_CODE) creates the DumiSdkManager, and
 * only after that does pressing the microphone start the voice round (code 1), whose grant plays a
 * sound and starts recognition. The recognized text is written into the search field and the voice
 * dialog closes. Leaving by the back key or by sliding back sets RESULT_OK.
 */
package com.galratec.personlife.business.clientoperate.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.SoundUtil;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.search.fakesearchview.FakeSearchView;
import com.galratec.personlife.dialog.StorageOpenDialog;
import com.galratec.personlife.dialog.VoiceDialogBottom;
import com.galratec.personlife.utils.NetWorkStateUtil;
import com.galratec.personlife.three.dumi.DumiSdkManager;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.List;

public class ClientSearchActivity extends PermissionActivity implements DumiSdkManager.OnVoiceToStringListner {

    /**
     * Request code of the storage round. Minus one, it is also the request code for the settings
     * screen; the voice round uses the literal 1.
     */
    private final int REQUEST_CODE = 2;
    private EditText mEditText;
    private ImageView iv_search_but;
    private ListView lv_client_search;
    private ClientSearchAdapter mSearchAdapter;
    private FakeSearchView fakeSearchView;
    private IIndexBarDataHelper mDataHelper;
    private InputMethodManager inputMethodManager;
    /**
     * Null when nothing is cached under "CLIENT_LIST"; the search callbacks and the adapter setup
     * check it before filtering.
     */
    private List<ClientAllRes.DataListBean> mDatas;

    /**
     * Created only after the storage round is granted while the network is up; the touch handler
     * treats null as not ready.
     */
    private DumiSdkManager mDumiSdkManager;//度秘语音
    /**
     * Kept in a field so that OnVoiceToStringResult can dismiss the open dialog.
     */
    private VoiceDialogBottom voiceDialogBottom;

    private SoundUtil mSoundUtil;

    //从系统权限设置界面返回时重新请求存储权限的标志位
    private boolean mResultOk = false;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_client_search, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("搜索客户");
    }

    @Override
    protected void initView() {
        mSoundUtil = new SoundUtil(this);
        iv_search_but = (ImageView) findViewByID(R.id.iv_search_but);
        lv_client_search = (ListView) findViewByID(R.id.lv_client_search);

        fakeSearchView = (FakeSearchView) findViewByID(R.id.fakeSearchView);
        mEditText = fakeSearchView.getSearch();
        // The storage round starts at view set-up so the voice SDK can exist before the first
        // microphone press.
        requestStoragePermisson();
    }

    private void requestStoragePermisson() {
        checkPermisson(REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void setListener() {
        fakeSearchView.setOnSearchListener(new FakeSearchView.OnSearchListener() {
            @Override
            public void onSearch(FakeSearchView view, CharSequence s) {
                // The filter is reached through the ListView's adapter, which is set only when
                // mDatas was loaded.
                if (mDatas != null) {
                    ClientSearchAdapter adapter = (ClientSearchAdapter) lv_client_search.getAdapter();
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void onSearchHint(FakeSearchView view, CharSequence s) {
                if (mDatas != null) {
                    ClientSearchAdapter adapter = (ClientSearchAdapter) lv_client_search.getAdapter();
                    adapter.getFilter().filter(s);
                }
            }
        });

        // Field focus follows the soft keyboard: showing it focuses the field and hiding it clears
        // the focus.
        SoftKeyBoardListener.setListener(ClientSearchActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mEditText.requestFocus();
            }

            @Override
            public void keyBoardHide(int height) {
                mEditText.clearFocus();
            }
        });

        iv_search_but.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mDataHelper = new IndexBarDataHelperImpl();

        // Unchecked cast: whatever was stored under this key must be a list of DataListBean.
        mDatas = (List<ClientAllRes.DataListBean>) MyApplcation.getContext().readObject("CLIENT_LIST");

        if (mDatas != null) {
            LogUtil.i(mDatas.toString());
            mSearchAdapter = new ClientSearchAdapter(this, mDatas);
            lv_client_search.setAdapter(mSearchAdapter);
            mSearchAdapter.setOnViewClickListener(mViewClickListener);

            // Opens the client detail screen for the tapped client with its id and source, using
            // request code 1.
            mSearchAdapter.setOnViewClickListener(new ClientSearchAdapter.OnViewClickListener() {
                @Override
                public void OnItemClick(View view, ClientAllRes.DataListBean dataBean) {
                    Intent intent = new Intent(ClientSearchActivity.this, ClientInfoActivity.class);

                    intent.putExtra("CsrId", dataBean.getCsrId());//客户id，当前客户
                    intent.putExtra("CsrSrc", dataBean.getCsrSrc());//客户source，当前客户

                    startActivityForResult(intent, 1);
                }
            });
            // Runs only when the adapter exists, because handleRobot filters through
            // mSearchAdapter.
            handleRobot();
        }
    }

    //处理机器人说话
    private void handleRobot() {
        // A non-empty "name" extra is put into the field with the cursor at its end and filtered
        // at once; a missing or empty extra leaves the field as it is.
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            mEditText.setText(name);
            mEditText.setSelection(name.length());
            mSearchAdapter.getFilter().filter(name);
        }
    }

    ClientSearchAdapter.OnViewClickListener mViewClickListener = new ClientSearchAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, ClientAllRes.DataListBean clientBean) {
            Toast.makeText(ClientSearchActivity.this, clientBean.toString(), Toast.LENGTH_SHORT).show();
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 2);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is set when the settings screen was opened; coming back reruns the storage
        // check once, and clearing the flag keeps later restarts from repeating it.
        if (mResultOk) {
            requestStoragePermisson();
            mResultOk = false;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv_search_but:
                // A new dialog is built on each tap, and its microphone handles the whole press
                // gesture.
                voiceDialogBottom = new VoiceDialogBottom(ClientSearchActivity.this) {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    protected void onCreate() {
                        iv_voice.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int actionMasked = event.getActionMasked();
                                switch (actionMasked) {
                                    case MotionEvent.ACTION_DOWN:
                                        // With no SDK yet, a press reruns the storage round
                                        // instead of starting recognition, and the view is not
                                        // marked pressed.
                                        if (mDumiSdkManager == null) {
                                            requestStoragePermisson();
                                            break;
                                        }
                                        v.setPressed(true);
                                        String[] permissons = {Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.READ_PHONE_STATE,
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        // Code 1 sets this round apart from the storage round;
                                        // OnPermissonResult starts recognition for any granted
                                        // code other than REQUEST_CODE.
                                        ClientSearchActivity.this.checkPermisson(1, permissons);
                                        iv_voice_txt.setText("语音识别中...");
                                        break;
                                    // Release ends the request and cancel drops it; both are
                                    // skipped while no SDK exists.
                                    case MotionEvent.ACTION_UP:
                                        if (mDumiSdkManager != null) {
                                            mDumiSdkManager.endVoiceRequest();//结束说话
                                            iv_voice_txt.setText("点击麦克风语音搜索");
                                            v.setPressed(false);
                                        }
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        if (mDumiSdkManager != null) {
                                            mDumiSdkManager.cancelVoiceRequest();//取消说话
                                            v.setPressed(false);
                                        }
                                        break;
                                }
                                // Consuming every event, DOWN included, keeps the rest of the
                                // gesture coming to this view.
                                return true;
                            }
                        });
                    }

                };
                voiceDialogBottom.show();
                break;

        }
    }

    //点击系统返回键时候返回一个处理结果
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    //手势滑动返回时也返回处理结果
    @Override
    public void onSlideBack() {
        super.onSlideBack();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void OnPermissonResult(boolean result, int requestCode) {
        // Three outcomes: a storage refusal offers the settings screen, any other refusal shows a
        // toast, and a grant goes on only when the network is available.
        if (!result) {
            if (requestCode == REQUEST_CODE) {
                StorageOpenDialog storageOpenDialog = new StorageOpenDialog();

                storageOpenDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        storageOpenDialog.dismiss();
                        LogUtil.i("度秘sdk 没有存储权限，打开位置设置界面");
                        Intent intent = AppUtil.getInstance().buildStorageStetting(ClientSearchActivity.this);
                        // Opens the settings screen with request code 1 and sets mResultOk so that
                        // onRestart repeats the storage check on return.
                        IntentUtil.startNewActivityForResult(ClientSearchActivity.this, REQUEST_CODE - 1, intent);
                        mResultOk = true;
                    }
                });
                storageOpenDialog.show(getFragmentManager(), "StorageOpenDialog");

            } else {
                Toast.makeText(getApplicationContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no network neither round acts: no SDK is created and no recognition starts.
            if (!NetWorkStateUtil.getInstance().isNetworkAvailable(this)) {
                Toast.makeText(ClientSearchActivity.this, "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                if (requestCode == REQUEST_CODE) {
                    mDumiSdkManager = new DumiSdkManager(this);
                } else {
                    // mDumiSdkManager is set here because the touch handler asks for the voice
                    // round only after the SDK exists.
                    mSoundUtil.play();
                    mDumiSdkManager.beginVoiceRequest();//开始说话
                }
            }
        }
    }

    @Override
    public void OnVoiceToStringResult(String voiceString) {
        // The recognized text replaces whatever is in the search field.
        mEditText.setText(voiceString);
        LogUtil.i("voiceString::" + voiceString);
        voiceDialogBottom.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound player is always released; the SDK is unregistered only if it was created.
        mSoundUtil.release();
        if (null != mDumiSdkManager) {
            mDumiSdkManager.unRegisterDumiSdk();
        }
    }
}
