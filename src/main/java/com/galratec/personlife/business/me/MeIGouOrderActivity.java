/*
 * Shows a paged list of referral-reward orders below four summary figures, with a toolbar text
 * action whose label depends on an account-binding check. onRefresh resets mPageNo to 1 and
 * reloads both the summary and the first page, and onLoadMore advances mPageNo and fetches the
 * next page. The order response handler reads mPageNo to decide whether to replace the list or
 * append to it. onResume runs the binding query, whose answer sets the menu label, and the menu
 * click handler branches on that same label.
 */
package com.galratec.personlife.business.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

/**
 * I购订单列表
 */

public class MeIGouOrderActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    /**
     * One-based page index shared by the refresh, load-more and response code; the handler reads
     * it when the response arrives, so it sees the latest value.
     */
    private int mPageNo = 1;
    /**
     * Kept as a string because the request constructor takes its paging values as strings.
     */
    private final String PAGE_MAX_COUNT = "10";
    private TextView mSaleTv;
    private TextView mOrderCountTv;
    private TextView mDaoZhangTv;
    private TextView mJieSuanTv;
    /**
     * Set only in onCreateOptionsMenu, so it can still be null when the binding query answers; the
     * callbacks check for that.
     */
    private TextView menuView;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_igou_list_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("推荐奖励订单");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);

        menuView = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label text; any other text, such as the label before
                // the query has answered, makes the click do nothing.
                if ("结算记录".equals(menuView.getText().toString())) {
                    startActivity(JieSuanActivity.class);
                } else if ("注册绑卡".equals(menuView.getText().toString())) {
                    AiIntentManager.getInstance().openYzt(MeIGouOrderActivity.this, null);
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initView() {
        mRecyclerView = (XRecyclerView) findViewByID(R.id.xrv_igou_list);

        // LinearLayout.LayoutParams assumes the list sits directly inside a LinearLayout; it fills
        // that parent both ways.
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setBackgroundResource(R.color.c_F4F4F4);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets a top gap of the dimen_10px dimension, read
                // again on each call.
                final float offset = view.getResources().getDimension(R.dimen.dimen_10px);
                outRect.top = (int) offset;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and scroll-to-end events call onRefresh and onLoadMore on this activity.
        mRecyclerView.setLoadingListener(this);
        mSaleTv = (TextView) findViewById(R.id.me_order_list_title_sale_tv);
        mOrderCountTv = (TextView) findViewById(R.id.me_order_list_title_order_count_tv);
        mDaoZhangTv = (TextView) findViewById(R.id.me_order_list_title_seo_tv);
        mJieSuanTv = (TextView) findViewById(R.id.me_order_list_title_jiesuan_tv);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<OrderListRes.Item>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, OrderListRes.Item itemData) {
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter must exist before onRefresh, because the response handler fills it;
        // setListener also depends on it.
        mAdapter = new OrderListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //请求第一页数据
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the binding flow updates the menu label.
        queryBindYzt();
    }

    //判断是否绑定元支通账号
    private void queryBindYzt() {
        String url = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        BaseReq req = new BaseReq();
        BaseHttpManager<BaseRes> httpManager = new BaseHttpManager<BaseRes>(url) {

            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).queryBindYzt(req);
            }
        };
        httpManager.sendRequest(new SimpleObserver<BaseRes>(this) {
            @Override
            public void onNext(BaseRes baseRes) {
                if (menuView != null) {
                    String result = baseRes.getResult();
                    // Only the result "1" shows the settlement-record label; any other value,
                    // including null, shows the register-and-bind label.
                    if ("1".equals(result)) {
                        menuView.setText("结算记录");
                    } else {
                        menuView.setText("注册绑卡");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the label falls back to settlement records, after the base observer's
                // own failure handling.
                super.onFailure(errorCode, msg);
                if (menuView != null) {
                    menuView.setText("结算记录");
                }
            }
        });
    }

    /**
     * 请求消费信息
     */
    private void requestCostMessage() {
        BaseReq baseRequestBody = new BaseReq();
        // Uses HttpManager with BaseObserver, whose onSucceed carries the parsed response.
        HttpManager<IBuyCostMessageRes> buyCostMessageResHttpManager = new HttpManager<IBuyCostMessageRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<IBuyCostMessageRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryIBuyCostMessage(baseRequestBody);
            }
        };

        buyCostMessageResHttpManager.sendRequest(new BaseObserver<IBuyCostMessageRes>(this) {
            @Override
            public void onSucceed(IBuyCostMessageRes iBuyCostMessageRes) {
                IBuyCostMessageRes.Message message = iBuyCostMessageRes.getData();
                // The four summary views take the server's values directly as text, with no
                // formatting.
                mSaleTv.setText(message.getOrders_money_sum());
                mOrderCountTv.setText(message.getOrders_number_sum());
                mDaoZhangTv.setText(message.getStayin_money_sum());
                mJieSuanTv.setText(message.getPromotion_expenses_sum());
            }
        });
    }

    private void requestIbuyOrder() {
        // Page number and size travel as strings; for example, mPageNo 3 sends "3" with a size of
        // "10".
        OrderListReq orderListReq = new OrderListReq("测试", mPageNo + "", PAGE_MAX_COUNT, null);
        HttpManager<OrderListRes> orderListResHttpManager = new HttpManager<OrderListRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<OrderListRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).queryIBuyOrderList(orderListReq);
            }
        };

        orderListResHttpManager.sendRequest(new BaseObserver<OrderListRes>(this) {
            @Override
            public void onSucceed(OrderListRes orderRes) {
                List<OrderListRes.Item> orderList = orderRes.getData();
                // Page 1 replaces the whole list and ends the refresh animation; later pages are
                // appended instead.
                if (mPageNo == 1) {
                    mAdapter.setList(orderList);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.refreshComplete();
                } else {
                    // An empty later page marks the end; for example, with 23 orders the pages
                    // return 10, 10 and 3 items, and page 4 returns none, so setNoMore(true) is
                    // called there in place of loadMoreComplete.
                    if (orderList.isEmpty()) {
                        mRecyclerView.setNoMore(true);
                    } else {
                        mAdapter.appendList(orderList);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Reset before the requests so the response is treated as the first page and replaces the
        // list.
        mPageNo = 1;
        //重置头部的数据
        requestCostMessage();
        //请求第一页
        requestIbuyOrder();
    }

    @Override
    public void onLoadMore() {
        //请求下一页
        mPageNo++;
        // mPageNo was already advanced, so this fetches the following page and the handler appends
        // it.
        requestIbuyOrder();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
