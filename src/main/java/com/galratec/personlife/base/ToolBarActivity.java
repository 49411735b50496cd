/*
 * Base activity that puts each screen under a shared toolbar layout. onCreate inflates the layout
 * and wires the toolbar as the support action bar with a back arrow. It then lets the subclass set
 * the title and right-hand badge view, adds the subclass's view from onCreateView to the toolbar's
 * parent, and calls initView, initData and setListener in that order. It also registers a receiver
 * for the system close-dialogs broadcast for the activity's lifetime. On each restart it checks a
 * stored flag and may send a collect-user request. Helpers cover toolbar and line visibility, the
 * root background, hiding the keyboard, and starting activities with a slide transition.
 */
package com.galratec.personlife.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.selvenor.base.BaseActivity;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public abstract class ToolBarActivity extends BaseActivity implements View.OnClickListener {

    private View mRootView;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private View mLine; // 导航栏下面的线
    private BGABadgeImageView toolbar_right_xiaoxi;
    private HomeKeyEventBroadCastReceiver receiver;
    public static final String COLLECT_USER_FILE = "collect_user_file";
    public static final String COLLECT_USER_TAG = "collect_user_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both paths load the same layout; the slide-back path inflates it first and passes the
        // view.
        if (isActivitySlideBack())
            setContentView(LayoutInflater.from(this).inflate(R.layout.activity_toolbar_layout, null, false));
        else
            setContentView(R.layout.activity_toolbar_layout);
        mRootView = findViewById(R.id.root_view);
        mLine = findViewById(R.id.topline);
        mToolbar = findViewById(R.id.toolbar);
        // The title and badge views are looked up inside the toolbar, so the layout must keep them
        // as toolbar children.
        mTitleTv = mToolbar.findViewById(R.id.toolbar_title_tv);
        toolbar_right_xiaoxi = mToolbar.findViewById(R.id.toolbar_right_xiaoxi);
        // Must run before initToolbar, which reads getSupportActionBar and would otherwise get
        // null.
        setSupportActionBar(mToolbar);
        setActivityTitle(mTitleTv);
        setActivityRightView(toolbar_right_xiaoxi);
        initToolbar();

        // The content view is added to the toolbar's parent after the toolbar. onCreateView should
        // return a view with no parent, since addView throws if the view already has one.
        ViewGroup toolbarParent = (ViewGroup) mToolbar.getParent();
        View contentView = onCreateView(savedInstanceState, toolbarParent);
        toolbarParent.addView(contentView);
        initView();
        // These three hooks run after the content is attached, so subclasses can find their views
        // in any of them.
        initData();
        setListener();
        // Paired with unregisterReceiver in onDestroy; the receiver must be unregistered exactly
        // once.
        receiver = new HomeKeyEventBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, intentFilter);
    }

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setActivityTitle(TextView titleTv);

    /**
     * Overridable. The action bar title is cleared so only the custom title TextView shows text,
     * and the navigation arrow calls onBackPressed.
     */
    protected void initToolbar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.left_jiantou);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * @param Color 颜色值
     */
    public void setStatebarColor(@ColorInt int Color) {
        // Colors the whole root view behind the toolbar and content. The null check covers calls
        // made before onCreate has found the view.
        if (mRootView != null)
            mRootView.setBackgroundColor(Color);
    }

    public void setStatebarBackgroundDrawable(@DrawableRes int drawableRes) {
        mRootView.setBackgroundResource(drawableRes);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Empty hook called once in onCreate with the badge view; override it to configure that view.
     */
    protected void setActivityRightView(BGABadgeImageView right_xiaoxi) {
    }

    protected abstract View onCreateView(Bundle savedInstanceState, ViewGroup viewParent);

    protected void displayToolbar(boolean isShow) {
        mToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the title text whether or not the toolbar is shown.
     */
    protected void displayToolbar(boolean isShow, String titleTv) {
        displayToolbar(isShow);
        mTitleTv.setText(titleTv);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public BGABadgeImageView getToolbar_right_xiaoxi() {
        return toolbar_right_xiaoxi;
    }

    public void displayRightView(boolean isShow) {
        BGABadgeImageView rightXiaoxi = getToolbar_right_xiaoxi();
        // The null check covers a layout without the badge view or a call before onCreate.
        if (rightXiaoxi != null)
            rightXiaoxi.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Checked first, so nothing happens when no input method is in use.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> clazz) {
        // Passes a null bundle, so no extras are added.
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent i = new Intent();
        i.setClass(this, clazz);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
        // Must follow startActivity directly to replace the default animation with a slide in from
        // the right and out to the left.
        overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
    }

    public void setShowTopLine(boolean isShow) {
        mLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag defaults to -1 when unset, and only the value 1 triggers the request. A
        // successful result of "1" stores 0, so later restarts skip the request until something
        // sets 1 again. The cast expects the stored value to be an Integer.
        int temp = (int) SharedPreferenceUtils.get(COLLECT_USER_FILE, this, COLLECT_USER_TAG, -1);
        if (temp == 1){
            CollectUser();
        }
    }

    /**
     * 唤醒用户信息
     */
    private void CollectUser(){
        LoginNewReq req = new LoginNewReq();
        // Behavior code "2" with an empty device info object is what this request sends.
        req.setBehaviorCode("2");
        LoginNewReq.DeviceInfoBean deviceInfoBean = new LoginNewReq.DeviceInfoBean();
        req.setDeviceInfo(deviceInfoBean);
        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.test223)) {

            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryCollectUser(req);
            }
        };

        BaseObserver<BaseRes> baseObserver = new BaseObserver<BaseRes>(this) {

            @Override
            public void onSucceed(BaseRes baseRes) {
                // Any result other than "1" leaves the flag at 1, so the request is sent again on
                // the next restart.
                if (baseRes != null) {
                    LogUtil.i("唤醒 result --->" + baseRes.getResult());
                    if ("1".equals(baseRes.getResult())){
                        SharedPreferenceUtils.put(COLLECT_USER_FILE,ToolBarActivity.this,COLLECT_USER_TAG,0);
                    }
                }
            }
        };
        manager.sendRequest(baseObserver);
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from onCreate.
        unregisterReceiver(receiver);
    }
}
