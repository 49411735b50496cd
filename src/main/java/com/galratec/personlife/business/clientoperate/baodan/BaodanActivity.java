/*
 * Lists a client's policies in tabs, one tab per policy type group returned by the server. The
 * client is identified by separate intent extras when tag is 1, and otherwise by a serialized
 * client detail object. The same choice decides what the add and collating buttons pass on.
 * initData reads the extras, sends the first query and attaches the adapter; the query callback
 * then fills the adapter with one BaoDanFragment per group. onResume queries again on every return
 * after the first load, so coming back from the add or collating screen reloads the tabs.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.BaoDanReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.galratec.personlife.business.clientoperate.biz.ClientDetailRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * @Description: 保单列表
 */

public class BaodanActivity extends ToolBarActivity {
    private Button btn_baodan_collating;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private List<TitleTab> mTabs = new ArrayList<>();
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Cleared at the end of queryBaoDanList. While it is still true, onResume skips its query and
     * leaves the initial load to initData.
     */
    private boolean mIsFirst = true;

    private int          tag;          //入口标示，为1时使用intent中单独传入的客户信息，否则使用mDatas
    private String       csrId;
    private String       csrSrc;
    private String       name;
    private String       sex;
    private String       age;
    /**
     * Client detail read from the "mDatas" extra in onCreateView. When the extra is absent and tag
     * is not 1, requests and intents carry no client id.
     */
    private ClientDetailRes.DataBean mDatas;

    @Override
    protected View onCreateView(Bundle saveInstanceState, ViewGroup parent) {
        /*
         * 获取intent传的值
         */
        mDatas = (ClientDetailRes.DataBean) getIntent().getSerializableExtra("mDatas");
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_client_baodan, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("保单列表");
    }

    /**
     * 设置右上方按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        TextView add = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        add.setText("添加");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEventStatisticsManager.getInstance().sendClientAction("添加", new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "tianjia"});
                LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-五级栏目-添加");
                Intent intent = new Intent(BaodanActivity.this, BaoDanAddActivity.class);
                // With tag 1, a null or empty csrId is sent as "". Otherwise the id comes from
                // mDatas, and when mDatas is null the extra is left out.
                if (tag == 1) {
                    intent.putExtra("KEY_CLIENT_ID", TextUtils.isEmpty(csrId) ? "" : csrId);
                } else {
                    if (mDatas != null) {
                        intent.putExtra("KEY_CLIENT_ID", mDatas.getCsrId() == null ? "" : mDatas.getCsrId());
                    }
                }
                IntentUtil.startActivity(BaodanActivity.this, intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView() {
        viewpager = (ViewPager) findViewByID(R.id.viewpager);
        tablayout = (TabLayout) findViewByID(R.id.tablayout);
        btn_baodan_collating = (Button) findViewByID(R.id.btn_baodan_collating);
    }

    @Override
    protected void setListener() {
        btn_baodan_collating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEventStatisticsManager.getInstance().sendClientAction("保单整理", new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "baodanzhengli"});
                LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-五级栏目-保单整理按钮");
                Bundle b = new Bundle();
                // With tag 1, the fields go as separate entries: tag, csrId, name, sex and age.
                // Otherwise the whole mDatas object, which may be null, goes under "mDatas".
                if (tag == 1) {
                    b.putInt("tag", tag);
                    b.putString("csrId", csrId);
                    b.putString("name", name);
                    b.putString("sex", sex);
                    b.putString("age", age);
                } else {
                    b.putSerializable("mDatas", mDatas);
                }
                startActivity(BaoDanClearActivity.class, b);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing "tag" extra reads as -1, which takes the mDatas path like any value other than
        // 1.
        tag = getIntent().getIntExtra("tag", -1);
        if (tag == 1) {
            csrSrc = getIntent().getStringExtra("csrSrc");
            csrId = getIntent().getStringExtra("csrId");
            name = getIntent().getStringExtra("name");
            sex = getIntent().getStringExtra("sex");
            age = getIntent().getStringExtra("age");
        }

        // The response callback writes into mPagerAdapter, so the adapter must be set before any
        // result is delivered; it is created right after this call.
        queryBaoDanList();
        //设置ViewPagerAdapter
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and rebuilds them
        // whenever the adapter reports a change.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsFirst) {
            queryBaoDanList();
        }
    }

    /**
     * 启用滑动返回功能
     */
    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * 查询保单列表，并按保单类型生成各页签
     */
    public void queryBaoDanList() {
        /*
         * 查询保单接口
         */
        BaoDanReq req = new BaoDanReq();
        // A null or empty csrId or csrSrc is sent as "". With tag not 1 and no mDatas, the request
        // goes out with neither field set.
        if (tag == 1) {
            req.setCsrId(TextUtils.isEmpty(csrId) ? "" : csrId);
            req.setCsrSrc(TextUtils.isEmpty(csrSrc) ? "" : csrSrc);
        } else {
            if (mDatas != null) {
                req.setCsrId(mDatas.getCsrId() == null ? "" : mDatas.getCsrId());
                req.setCsrSrc(mDatas.getCsrSrc() == null ? "" : mDatas.getCsrSrc());
            }
        }

        String url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia);
        BaseHttpManager<BaoDanRes> manager = new BaseHttpManager<BaoDanRes>(url) {
            @Override
            public Observable<BaoDanRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryBaoDanList(req);
            }
        };

        manager.sendRequest(new SimpleObserver<BaoDanRes>(this) {
            @Override
            public void onNext(BaoDanRes baoDanRes) {
                List<BaoDanRes.DataListBean> beanList = baoDanRes.getDataList();
                // A null data list leaves the existing tabs as they are, while an empty list
                // replaces them with none.
                if (beanList != null) {
                    List<BaoDanFragment> fragments = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        // Each group becomes its own fragment holding that group's asset list,
                        // with its asset type as the tab title.
                        BaoDanFragment f = new BaoDanFragment();
                        f.setAssetList(beanList.get(i).getAssetList());
                        f.setTitleTab(beanList.get(i).getAssetType());
                        fragments.add(f);
                    }
                    // Replaces the adapter's whole page list on each load, dropping pages from the
                    // previous one, then notifies so the pager and tabs rebuild.
                    mPagerAdapter.setFragments(fragments);
                    mPagerAdapter.notifyDataSetChanged();
                    // Up to three tabs share the width in fixed mode, and four or more switch to
                    // scrolling. For example, 3 groups give fixed tabs and 4 groups give
                    // scrollable ones.
                    if (beanList.size() <= 3) {
                        tablayout.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }

                }
            }
        });

        // Runs right after the request is sent, not when the response arrives, so even after a
        // failed first load later onResume calls query again.
        mIsFirst = false;
    }

}
