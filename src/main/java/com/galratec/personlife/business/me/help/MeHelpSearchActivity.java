/*
 * Searches the saved help questions, by typed text or by voice. initView asks for storage
 * permission, and only a granted request with a working network creates the DumiSdkManager that
 * the voice dialog needs. initData reads the saved help list under the key search_help, turns each
 * entry into a title group with one answer child, and gives both lists to an adapter whose filter
 * runs on each search or hint event. A voice result is written into the search box and the dialog
 * is closed.
 */
package com.galratec.personlife.business.me.help;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duer.dcs.util.NetWorkUtil;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.SoundUtil;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.business.clientoperate.search.SoftKeyBoardListener;
import com.galratec.personlife.business.clientoperate.search.fakesearchview.FakeSearchView;
import com.galratec.personlife.dialog.StorageOpenDialog;
import com.galratec.personlife.dialog.VoiceDialogBottom;
import com.galratec.personlife.three.dumi.DumiSdkManager;

import java.util.ArrayList;
import java.util.List;

public class MeHelpSearchActivity extends PermissionActivity implements DumiSdkManager.OnVoiceToStringListner {
    private RecyclerView  mRecyclerView;
    private EditText mEditText;
    /**
     * Raw help entries read from storage; while null, search and hint events do nothing and the
     * list stays empty.
     */
    private List<MeHelpListRes2.DataListBean.HelpListBean> mDatas;

    private ImageView iv_search_but;
    /**
     * Code 2 marks the storage request made at start-up; the voice button uses code 1, and
     * OnPermissonResult branches on which one came back.
     */
    private final int REQUEST_CODE = 2;
    /**
     * Company groups built from mDatas in the same order, one per entry, and shown by the adapter.
     */
    private List data;
    private MyHelpSearchAdapter mSearchAdapter;
    private FakeSearchView fakeSearchView;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mViewRoot = getLayoutInflater().inflate(R.layout.activity_my_help_search_layout,parent,false);
        return mViewRoot;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("搜索常见问题");

    }

    @Override
    protected void initView() {
        mSoundUtil = new SoundUtil(this);
        iv_search_but = (ImageView)findViewByID(R.id.iv_search_but);
        mRecyclerView = (RecyclerView)findViewByID(R.id.rv_help_search);
        fakeSearchView = (FakeSearchView)findViewByID(R.id.fakeSearchView);
        mEditText = fakeSearchView.getSearch();
        mEditText.setHint("搜索常见问题");
        // The voice manager is created only after this storage request is granted, so voice search
        // stays unavailable until then.
        requestStoragePermisson();
    }




    private void requestStoragePermisson() {
        checkPermisson(REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void setListener() {
        fakeSearchView.setOnSearchListener(new FakeSearchView.OnSearchListener() {
            @Override
            public void onSearch(FakeSearchView view, CharSequence text) {
                // Both typed text and hint text run the same adapter filter.
                if (mDatas!=null){
                    ((MyHelpSearchAdapter)mRecyclerView.getAdapter()).getFilter().filter(text);
                }
            }

            @Override
            public void onSearchHint(FakeSearchView view, CharSequence text) {
                if (mDatas!=null){
                    ((MyHelpSearchAdapter)mRecyclerView.getAdapter()).getFilter().filter(text);
                }
            }
        });


        // Focus follows the soft keyboard, so hiding it clears focus from the search box.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mEditText.requestFocus();
            }
            @Override
            public void keyBoardHide(int height) {
                mEditText.clearFocus();
            }
        });

        // The activity is the click handler; onClick reacts only to this button.
        iv_search_but.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        data = new ArrayList();
        // If this read yields null, setDate adds nothing and later searches are ignored.
        mDatas = (List<MeHelpListRes2.DataListBean.HelpListBean>) MyApplcation.getContext().readObject("search_help");
        mSearchAdapter = new MyHelpSearchAdapter(data,mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The groups are added to data before the adapter is attached to the list.
        setDate();
        mRecyclerView.setAdapter(mSearchAdapter);
    }

    private void setDate() {
        if (mDatas!=null){
            for (int i = 0; i < mDatas.size(); i++) {
                data.add(createCompany(mDatas.get(i).getHelpName(),mDatas.get(i).getHelpContent()));
            }
        }
    }

    /**
     * Example: an entry named "Q" with content "A" becomes a Company titled "Q" holding one
     * Department whose content is "A", giving a question that expands to its answer.
     */
    private Company createCompany(String name,String content) {
        final Company firstCompany = new Company();
        firstCompany.title = name;
        final List<Department> departments = new ArrayList<Department>();
        final Department department = new Department();
        department.content = content;
        departments.add(department);
        firstCompany.mDepartments = departments;
        return firstCompany;
    }

    private VoiceDialogBottom voiceDialogBottom;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_search_but:
                //显示语音搜索dialog
                voiceDialogBottom = new VoiceDialogBottom(this) {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    protected void onCreate() {
                        iv_voice.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int actionMasked = event.getActionMasked();
                                switch (actionMasked) {
                                    case MotionEvent.ACTION_DOWN:
                                        // No manager means storage was refused or the network was
                                        // down; pressing asks for storage again instead of
                                        // recording.
                                        if (mDumiSdkManager==null){
                                            requestStoragePermisson();
                                        }else {
                                            v.setPressed(true);
                                            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                            // Recording does not start here: when code 1 is
                                            // granted, OnPermissonResult plays the sound and calls
                                            // beginVoiceRequest.
                                            checkPermisson(1,permissions);
                                            iv_voice_txt.setText("语音识别中...");
                                        }
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        if (mDumiSdkManager != null) {
                                            // Releasing the button ends the request; the
                                            // recognized text later arrives through
                                            // OnVoiceToStringResult.
                                            mDumiSdkManager.endVoiceRequest();
                                            v.setPressed(false);
                                            iv_voice_txt.setText("点击麦克风语音搜索");
                                        }
                                        break;

                                    case MotionEvent.ACTION_CANCEL:
                                        if (mDumiSdkManager != null) {
                                            mDumiSdkManager.cancelVoiceRequest();
                                            v.setPressed(false);
                                        }
                                        break;
                                }
                                // Returning true consumes the gesture, which keeps the following
                                // UP and CANCEL events coming to this listener.
                                return true;
                            }
                        });
                    }
                };
                voiceDialogBottom.show();

                break;

        }
    }


    private DumiSdkManager mDumiSdkManager;
    private boolean mResultOk = false;

    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        if (!agreed) {
            // A refused storage request offers a dialog leading to settings; any other refusal
            // only shows a toast.
            if (requestCode == REQUEST_CODE) {
                final StorageOpenDialog storageOpenDialog = new StorageOpenDialog();
                storageOpenDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳到存储权限设置界面
                        storageOpenDialog.dismiss();
                        LogUtil.i("度秘sdk 没有存储权限，打开位置设置界面");
                        Intent intent = AppUtil.getInstance().buildStorageStetting(MeHelpSearchActivity.this);
                        IntentUtil.startNewActivityForResult(MeHelpSearchActivity.this, 1, intent);
                        // Marks the trip to settings so onRestart asks for storage once more on
                        // return.
                        mResultOk = true;
                    }
                });
                storageOpenDialog.show(getFragmentManager(), "StorageOpenDialog");
            }else {
                Toast.makeText(getApplicationContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no network, neither is the manager created nor recording started, even after
            // permission is granted.
            if (!NetWorkUtil.isNetworkConnected(this)){
                Toast.makeText(this, "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }else {
                if (requestCode == REQUEST_CODE) {
                    mDumiSdkManager = new DumiSdkManager(this);
                } else {
                    // Code 1 is only requested while the manager exists, so it is non-null on this
                    // branch.
                    mSoundUtil.play();
                    mDumiSdkManager.beginVoiceRequest();
                }
            }
        }

    }

    private SoundUtil mSoundUtil;
    @Override
    public void OnVoiceToStringResult(String voiceString) {
        //语音识别结果
        mEditText.setText(voiceString);
        LogUtil.i("voiceString::"+voiceString);
        // Closes the dialog opened by the last voice button click.
        voiceDialogBottom.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from the settings screen opened above; the flag is cleared so the
        // request is repeated only once.
        if (mResultOk){
            requestStoragePermisson();
            mResultOk = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound player, and unregisters the voice SDK only if it was ever created.
        mSoundUtil.release();
        if (mDumiSdkManager != null) {
            mDumiSdkManager.unRegisterDumiSdk();
        }
    }
    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
