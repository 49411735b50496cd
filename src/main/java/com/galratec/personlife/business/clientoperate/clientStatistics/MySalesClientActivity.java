/*
 * Lists the agent's clients for one product, opened from a product row of
 * ClientStatisticsActivity. The "productType" and "name" extras from that row drive the request
 * filter and the title. The list is fetched on each onResume and on each pull-to-refresh through
 * postCsrStatisticsInfoByProcuctType. It is shown with MyClientAdapter, and tapping a client opens
 * ClientInfoActivity. Both success and failure close the refresh header.
 */
package com.galratec.personlife.business.clientoperate.clientStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientStateReq;
import com.galratec.personlife.business.clientoperate.biz.ClientStateRes;
import com.galratec.personlife.business.clientoperate.biz.ClientTongjiRes;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 产品对应的客户明细页面
 */
public class MySalesClientActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView mRecyclerView;
    private MyClientAdapter myClientAdapter;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    List<ClientStateRes.DataBean.InfoListBean> allList = new ArrayList<>();

    @Override
    protected void setActivityTitle(TextView titleView) {
        // The title is the "name" extra followed by "客户": for example, name "X" gives "X客户". If
        // the extra is missing, getStringExtra returns null and the title becomes "null客户".
        Intent instent = getIntent();
        String name = instent.getStringExtra("name");
        titleView.setText(name + "客户");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // With load-more disabled, onLoadMore stays empty, and fetches come only from onRefresh
        // and onResume.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        // Opens ClientInfoActivity with the tapped client's rowId as "CsrId" and csrSrc as
        // "CsrSrc". myClientAdapter must already have been created by initData.
        myClientAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ClientTongjiRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder ViewHolder, ClientTongjiRes.DataListBean itemData) {
                Intent intent = new Intent(MySalesClientActivity.this, ClientInfoActivity.class);
                intent.putExtra("CsrId", itemData.getRowId());
                intent.putExtra("CsrSrc", itemData.getCsrSrc());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRefresh() {
        getClientStateList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on resume picks up changes made in ClientInfoActivity after returning.
        getClientStateList();
    }

    @Override
    protected void initData() {
        myClientAdapter = new MyClientAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(MySalesClientActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(myClientAdapter);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the same user-based fields as the other statistics screens: agentId is the username,
     * and sysSrc is looked up in Dic.clientSysSrc by dlfs. If dlfs is not "1" to "5", sysSrc is
     * left unset.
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
        // The productType extra comes from the row tapped in ClientStatisticsActivity and narrows
        // the request to that product's clients. If the extra is missing, null is sent.
        req.setProductType(getIntent().getStringExtra("productType"));
        HttpManager<ClientTongjiRes> httpManager = new HttpManager<ClientTongjiRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<ClientTongjiRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postCsrStatisticsInfoByProcuctType(req);
            }
        };
        httpManager.sendRequest(new SimpleObserver<ClientTongjiRes>(this) {

            // The base observer handles the failure first, then the refresh header is closed so a
            // failed pull does not stay spinning.
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onNext(@NonNull ClientTongjiRes clientStateRes) {
                // Closes the pull-to-refresh header before the data is handled, so it closes even
                // for a null response.
                mRecyclerView.refreshComplete();
                if (clientStateRes != null) {
                    List<ClientTongjiRes.DataListBean> dataListBeenList = clientStateRes.getDataList();
                    // Turning null into an empty list lets setList and notifyDataSetChanged below
                    // run unconditionally.
                    if (dataListBeenList == null) {
                        dataListBeenList = new ArrayList<>();
                    }
                    // A null or empty list clears the rows already in the adapter.
                    myClientAdapter.setList(dataListBeenList);
                    myClientAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
