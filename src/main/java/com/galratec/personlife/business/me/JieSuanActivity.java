/*
 * Shows a paged list of settlement records, with a summary of the accumulated and pending amounts
 * above it. The base activity hooks build the layout, bind the views, attach the pull listener and
 * then load the first page. initData relies on initView having already set up mRecyclerView. The
 * field pageNo is shared between the pull callbacks, which set it before calling getJSRecord, and
 * the response handler, which reads it to choose between refresh and load-more and between
 * replacing and appending rows.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.me.domain.JieSuanReq;
import com.galratec.personlife.business.me.domain.JiesuanRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 结算记录
 */
public class JieSuanActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView mRecyclerView;
    private JieSuanListAdapter jieSuanListAdapter;

    /**
     * Summary row, which stays hidden until a reply carries either amount.
     */
    LinearLayout ll_js_tj;
    TextView tv_leiji_money,tv_dai_money;
    /**
     * One-based page offset: 1 means a fresh list, and any higher page is appended.
     */
    private int pageNo = 1;
    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_me_jiesuan, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView v) {
        v.setText("结算记录");
    }

    @Override
    protected void initView() {
        ll_js_tj = (LinearLayout) findViewByID(R.id.ll_js_tj);
        tv_leiji_money = (TextView) findViewByID(R.id.tv_leiji_money);
        tv_dai_money = (TextView) findViewByID(R.id.tv_dai_money);
        mRecyclerView = (XRecyclerView) findViewByID(R.id.rv_jiesuan_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        jieSuanListAdapter = new JieSuanListAdapter(this);
        mRecyclerView.setAdapter(jieSuanListAdapter);
        getJSRecord();
    }
    /**
     * Requests page pageNo with 10 rows through HttpManager, then fills the summary and the list
     * from the reply.
     */
    public void getJSRecord(){
        final JieSuanReq jieSuanReq = new JieSuanReq();
        jieSuanReq.setPageOffset(pageNo);
        jieSuanReq.setPageSize(10);

        // This call uses a fixed base URL rather than one looked up through DNSUtil.
        String httpUrl = "https://www.settlement.example/";

        HttpManager<JiesuanRes> httpManager = new HttpManager<JiesuanRes>(httpUrl) {
            @Override
            public Observable<JiesuanRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class)
                        .getJSRecord(jieSuanReq);
            }
        };
        httpManager.sendRequest(new BaseObserver<JiesuanRes>(JieSuanActivity.this) {
            @Override
            public void onSucceed(JiesuanRes msgRes) {
                if(msgRes != null){
                    // A result of "2" is treated as a reply without data: its message is toasted
                    // and the pull indicator is stopped according to the current page.
                    if("2".equals(msgRes.getResult())){
                        Toast.makeText(JieSuanActivity.this,msgRes.getMessage(),Toast.LENGTH_SHORT).show();
                        // pageNo is read when the reply arrives, so it reflects the latest page
                        // requested.
                        if(pageNo==1){
                            mRecyclerView.refreshComplete();
                        }else {
                            mRecyclerView.loadMoreComplete();
                        }
                    }else {
                        JiesuanRes.DataBean data = msgRes.getData();
                        // If either amount string is non-empty, both are written with a 元 suffix;
                        // for example "1200" becomes "1200元".
                        if(!TextUtils.isEmpty(data.getTotal_balance_money())||!TextUtils.isEmpty(data.getStayin_balance_money())){
                            ll_js_tj.setVisibility(View.VISIBLE);
                            tv_leiji_money.setText(data.getTotal_balance_money()+"元");
                            tv_dai_money.setText(data.getStayin_balance_money()+"元");
                        }
                        List<JiesuanRes.DataBean.BalancesBean> balances = data.getBalances();
                        if (balances != null) {
                            // Page 1 replaces the adapter list, so a refresh drops the rows of
                            // earlier pages.
                            if(pageNo==1){
                                jieSuanListAdapter.setList(balances);
                                jieSuanListAdapter.notifyDataSetChanged();
                                mRecyclerView.refreshComplete();
                            }else {
                                // An empty later page marks the end of the data, after which
                                // XRecyclerView stops offering load-more.
                                if (balances.isEmpty()) {
                                    mRecyclerView.setNoMore(true);
                                } else {
                                    jieSuanListAdapter.appendList(balances);
                                    jieSuanListAdapter.notifyDataSetChanged();
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                        }
                    }
                }


            }
        });
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets to the first page so that the reply replaces the list.
        pageNo=1;
        getJSRecord();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so pages 2, 3 and so on are fetched in turn and appended.
        pageNo++;
        getJSRecord();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
