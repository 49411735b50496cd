/*
 * Shows the client statistics screen: one summary row for all of the agent's clients, followed by
 * one row per product. The screen is built from a single RecyclerView using StatisticsAdapter.
 * Each onResume calls getClientStateList, which posts a request built from the logged-in user.
 * onNext then rebuilds allList, putting a "我的客户" summary row first. Tapping row 0 opens
 * MyClientActivity; tapping any other row opens MySalesClientActivity with that row's productType
 * and name.
 */
package com.galratec.personlife.business.clientoperate.clientStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientStateReq;
import com.galratec.personlife.business.clientoperate.biz.ClientStateRes;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 客户统计页面
 * */
public class ClientStatisticsActivity extends ToolBarActivity {
    private RecyclerView mRecyclerView;
    private StatisticsAdapter statisticsAdapter;
    List<MsgRes.DataBean> allDataBeanList = new ArrayList<>();
    private String time = "";
    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager
                .VERTICAL));
        return mRecyclerView;
    }
    /**
     * Backing list handed to the adapter. It is cleared and rebuilt on every response, with the
     * synthetic summary row at index 0 and the server's per-product rows after it.
     */
    List<ClientStateRes.DataBean.InfoListBean> allList = new ArrayList<>();
    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("客户统计");
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Needs statisticsAdapter, which initData creates; if this ran before initData, the call
        // would throw a NullPointerException.
        statisticsAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ClientStateRes.DataBean.InfoListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder ViewHolder, ClientStateRes.DataBean.InfoListBean itemData) {
                // Index 0 is the summary row that onNext inserts ahead of the product rows, so it
                // opens the full client list. Other rows pass their productType and name so that
                // MySalesClientActivity can filter by product and build its title.
                if (position == 0) {//查看我的客户信息
                    startActivity(MyClientActivity.class);
                } else {
                    Intent intent = new Intent(ClientStatisticsActivity.this, MySalesClientActivity.class);
                    intent.putExtra("productType", itemData.getProductType());
                    intent.putExtra("name", itemData.getName());
                    IntentUtil.startActivity(ClientStatisticsActivity.this, intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the counts current after returning from the detail
        // screens. Rows do not pile up because onNext clears allList before adding.
        getClientStateList();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected void initData() {
        // The RecyclerView from onCreateView gets a vertical layout manager and this adapter here,
        // so onCreateView must have run first.
        statisticsAdapter = new StatisticsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ClientStatisticsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(statisticsAdapter);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the request from the logged-in user: agentId is the username, and sysSrc is looked up
     * in Dic.clientSysSrc by the user's dlfs value. The five comparisons test distinct strings, so
     * at most one matches. For a null dlfs, or any value other than "1" to "5", setSysSrc is not
     * called.
     */
    public void getClientStateList() {
        final ClientStateReq req = new ClientStateReq();
        req.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        if ("1".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("1"));
        }
        if ("2".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("2"));
        }
        if ("3".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("3"));
        }
        if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("4"));
        }
        if ("5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            req.setSysSrc(Dic.clientSysSrc.get("5"));
        }
        // HttpManager is subclassed inline so that OncreateObservable can bind this request to the
        // postCsrStatistics call on the Retrofit instance for the ZhangQing server. sendRequest
        // then delivers the response to the observer below.
        HttpManager<ClientStateRes> httpManager = new HttpManager<ClientStateRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<ClientStateRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCsrStatistics(req);
            }
        };
        httpManager.sendRequest(new SimpleObserver<ClientStateRes>(this) {

            @Override
            public void onNext(@NonNull ClientStateRes clientStateRes) {
                // Example: data with csrCount 30, assetCount 12 and an infoList of two products
                // gives three rows. The first is "我的客户" with "30" and "12", followed by the two
                // product rows. The summary counts are turned into text with +"" before being
                // stored.
                allList.clear();
                if (clientStateRes.getData() != null) {
                    ClientStateRes.DataBean.InfoListBean clientBean = new ClientStateRes.DataBean.InfoListBean();
                    clientBean.setName("我的客户");
                    clientBean.setAssetCount(clientStateRes.getData().getAssetCount()+"");
                    clientBean.setCsrCount(clientStateRes.getData().getCsrCount()+"");
                    allList.add(clientBean);
                    List<ClientStateRes.DataBean.InfoListBean> infoListBeen = clientStateRes.getData().getInfoList();
                    if (infoListBeen != null) {
                        allList.addAll(infoListBeen);
                        statisticsAdapter.setList(allList);
                        statisticsAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }


}
