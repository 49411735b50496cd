/*
 * Hosts the main screen: a ViewPager of four fragments kept in step with a RadioGroup of four
 * tabs, plus a toolbar whose title and right-hand icon follow the selected page. The tab to open
 * arrives through intent extras. readIntent reads them both at first creation and in onNewIntent,
 * and stores the finance filter values and the robot flag in fields exposed through public getters
 * and setters. Pager and radio group drive each other, and a check on the current item stops them
 * from looping.
 */
package com.galratec.personlife.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.HomeFragment;
import com.galratec.personlife.business.home.adapter.MainViewPagerAdapter;
import com.galratec.personlife.business.home.biz.MsgNumReq;
import com.galratec.personlife.business.home.biz.MsgNumRes;
import com.galratec.personlife.business.home.msg.MsgHomeActivity;
import com.galratec.personlife.business.me.MeFragment;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 主界面：首页、综合金融、客户经营、我的 四个页签
 * 别的界面用 ToTag（1 综合金融，2 客户经营）、KEY_FIANCE_TYPE/KEY_FIANCE_VALUE（综合金融的筛选）、
 * KEY_ROBOT_TO_CLIENT（机器人打开群组）指定要打开的页签，多以 CLEAR_TOP|SINGLE_TOP 启动，走 onNewIntent。
 */
public class MainActivity extends ToolBarActivity {

    /** 要打开的页签（int） */
    public static final String ToTag = "ToTag";
    public static final String KEY_ROBOT_TO_CLIENT = "KEY_ROBOT_TO_CLIENT";
    public static final String KEY_FIANCE_TYPE = "KEY_FIANCE_TYPE";
    public static final String KEY_FIANCE_VALUE = "KEY_FIANCE_VALUE";

    /**
     * Index i in both arrays is page i of the pager, so tab ids, titles and adapter pages must
     * stay in the same order.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_finance, R.id.rb_main_client, R.id.rb_main_me};
    private static final int[] TAB_TITLES = {R.string.start_tab_home, R.string.start_tab_finance,
            R.string.start_tab_client, R.string.start_tab_me};

    private ViewPager vp_content;
    private RadioGroup rg_main_tab;
    private MainViewPagerAdapter adapter;

    /** 机器人要求打开客户经营的群组 */
    private boolean robotToClient;
    /** 综合金融需要按 financeType/financeValue 重新筛选 */
    private boolean mNeedRefreshFianceFragment;
    private int financeType;
    private String financeValue;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup viewParent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_main, viewParent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        titleTv.setText(TAB_TITLES[0]);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // 主界面没有返回
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getToolbar().setNavigationIcon(null);
    }

    /**
     * 右上角的消息图标：打开消息中心
     */
    @Override
    protected void setActivityRightView(BGABadgeImageView right_xiaoxi) {
        right_xiaoxi.setVisibility(View.VISIBLE);
        right_xiaoxi.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        vp_content = findViewById(R.id.vp_content);
        rg_main_tab = findViewById(R.id.rg_main_tab);
    }

    @Override
    protected void initData() {
        adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        // A limit of 3 keeps all four pages alive from any position, so switching tabs never
        // recreates a fragment and its state survives.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setAdapter(adapter);
        rg_main_tab.check(TAB_IDS[0]);
        // 首页页签建好后：问卷、功能介绍（每个用户每个版本一次）
        vp_content.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the pager has created its first page; the cast expects
                // page 0 to be a HomeFragment.
                HomeFragment home = (HomeFragment) adapter.getCurrHomeFragment();
                home.isShowQuestionDailog();
                home.isShowFunctionJSDailog();
            }
        });
        final int tab = readIntent(getIntent());
        // Only tabs above 0 are switched to here, since page 0 is already showing.
        if (tab > 0) {
            // 等 ViewPager 第一次布局建好各页签的视图后再切换
            vp_content.post(new Runnable() {
                @Override
                public void run() {
                    vp_content.setCurrentItem(tab, false);
                }
            });
        }
    }

    @Override
    protected void setListener() {
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio button fires the checked-change listener, which finds the
                // pager already on this page and does nothing, so the two listeners do not call
                // each other endlessly.
                rg_main_tab.check(TAB_IDS[position]);
                getmTitleTv().setText(TAB_TITLES[position]);
                // 客户经营和我的 在右上角放自己的按钮
                displayRightView(position < 2);
                // Each time page 3 is selected, the score account is requested again.
                if (position == 3) {
                    // 我的：刷新积分账户
                    ((MeFragment) adapter.getCurrMeFragment()).requestScoreAccount();
                }
            }
        });
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Searches all ids for the checked one; a checkedId of -1, which a cleared group
                // reports, matches none.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId && vp_content.getCurrentItem() != i) {
                        vp_content.setCurrentItem(i, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest extras and not those from the first
        // launch.
        setIntent(intent);
        int tab = readIntent(intent);
        if (tab >= 0) {
            vp_content.setCurrentItem(tab, false);
        }
    }

    /**
     * 读出要打开的页签和各页签要用的参数
     *
     * @return 要打开的页签，没有指定时 -1
     */
    private int readIntent(Intent intent) {
        // Example: an intent with only KEY_FIANCE_TYPE gives tab 1 and marks the finance page for
        // refiltering, and one with only KEY_ROBOT_TO_CLIENT gives 2. With both and no ToTag, the
        // finance rule runs first, so the tab stays 1 while the robot flag is still set. An
        // explicit ToTag wins over both defaults.
        int tab = intent.getIntExtra(ToTag, -1);
        if (intent.hasExtra(KEY_FIANCE_TYPE)) {
            financeType = intent.getIntExtra(KEY_FIANCE_TYPE, 0);
            financeValue = intent.getStringExtra(KEY_FIANCE_VALUE);
            mNeedRefreshFianceFragment = true;
            if (tab < 0) {
                tab = 1;
            }
        }
        if (intent.getBooleanExtra(KEY_ROBOT_TO_CLIENT, false)) {
            robotToClient = true;
            if (tab < 0) {
                tab = 2;
            }
        }
        // Any index at or past the page count becomes -1, so a too-large ToTag such as 7 never
        // moves the pager; negative values are returned as they are.
        return tab < adapter.getCount() ? tab : -1;
    }

    @Override
    public void onClick(View v) {
        // Only the message icon is handled; other clicks do nothing.
        if (v == getToolbar_right_xiaoxi()) {
            openMsgHome();
        }
    }

    /**
     * 取各类消息的未读数后打开消息中心
     */
    private void openMsgHome() {
        final MsgNumReq msgNumReq = new MsgNumReq();
        msgNumReq.setSystem_id("0");
        msgNumReq.setTimestamps("0");
        HttpManager<MsgNumRes> manager = new HttpManager<MsgNumRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgNumRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).getMsgNum(msgNumReq);
            }
        };
        // The message center opens either way: with the unread counts on success, and without
        // extras on failure, so a failed count request never blocks navigation.
        manager.sendRequest(new BaseObserver<MsgNumRes>(this) {
            @Override
            public void onSucceed(MsgNumRes msgNumRes) {
                Intent intent = new Intent(MainActivity.this, MsgHomeActivity.class);
                intent.putExtra("MsgNumRes", msgNumRes.getData());
                IntentUtil.startActivity(MainActivity.this, intent);
            }

            @Override
            public void onFailure(MsgNumRes msgNumRes) {
                super.onFailure(msgNumRes);
                IntentUtil.startActivity(MainActivity.this, new Intent(MainActivity.this, MsgHomeActivity.class));
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    public ViewPager getVp_content() {
        return vp_content;
    }

    public MainViewPagerAdapter getAdapter() {
        return adapter;
    }

    public boolean isRobotToClient() {
        return robotToClient;
    }

    public void setRobotToClient(boolean robotToClient) {
        this.robotToClient = robotToClient;
    }

    public boolean isNeedRefreshFianceFragment() {
        return mNeedRefreshFianceFragment;
    }

    public void setmNeedRefreshFianceFragment(boolean mNeedRefreshFianceFragment) {
        this.mNeedRefreshFianceFragment = mNeedRefreshFianceFragment;
    }

    public int getFinanceType() {
        return financeType;
    }

    public String getFinanceValue() {
        return financeValue;
    }
}
