/*
 * Shows the user's order categories as a vertical list loaded from the server, and opens the
 * matching order screen when one is tapped. onCreateView builds the RecyclerView. initData then
 * creates the adapter and calls getOrderList. The response keeps only the categories whose order
 * status is "1", and they go to the adapter; if none are left, a toast is shown instead.
 * setListener reads mAdapter, so it must run after initData. A tap hands the category to
 * sendEventStatistics, which switches on its order type id.
 */
package com.galratec.personlife.business.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.me.domain.OrderCategoryReq;
import com.galratec.personlife.business.me.domain.OrderCategoryRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 我的订单
 */
public class MeOrderCategoryActivity extends ToolBarActivity{

    private RecyclerView mRecyclerView;
    private OrderCategoryAdapter mAdapter;
    /**
     * Holds the raw category list from the latest response. hasOrderList is the filtered subset
     * that gets displayed, and it is cleared at the start of every successful response.
     */
    private List<OrderCategoryRes.OrderParentBean> parentBeanList;
    private List<OrderCategoryRes.OrderParentBean> hasOrderList=new ArrayList<>();

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup inflater) {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setBackgroundResource(R.color.c_F4F4F4);
        // A value of -1 is MATCH_PARENT, so the list fills the screen in both directions.
        mRecyclerView.setLayoutParams(new WindowManager.LayoutParams(-1, -1));

        // Converts the dimension to whole pixels once, so every item offset reuses the same value.
        final int pading = (int) getResources().getDimension(R.dimen.dimen_10px);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the top inset is set after the default offsets. Every item, the first
                // included, gets this gap above it.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = pading;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("我的订单");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // This dereferences mAdapter, which initData creates. It fails if it runs before initData.
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<OrderCategoryRes.OrderParentBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder viewHolder, OrderCategoryRes.OrderParentBean itemData) {
                // Null rows are ignored, so a tap on a row without data does nothing.
                if (itemData != null) sendEventStatistics(itemData);
            }
        });
    }

    /**
     * Opens a screen and records a tracking event, depending on the order type id. Id "10" only
     * opens the property order list. Ids "30" and "80" only record an event. Ids "40", "60" and
     * "70" do both. Any other id does nothing. A null id makes the string switch throw a
     * NullPointerException.
     */
    private void sendEventStatistics(OrderCategoryRes.OrderParentBean itemData) {
        String orderTypeId = itemData.getOrderTypeId();
        Bundle bundle=new Bundle();
        // Each target screen receives the whole category under the key "OrderParentBean".
        bundle.putSerializable("OrderParentBean",itemData);
        switch (orderTypeId) {
            case "10":
                //财产
                startActivity(MeCaiChanOrderListActivity.class,bundle);
                break;
            case "30":
                //养老
                UserEventStatisticsManager.getInstance().sendMeAction("养老险订单", new String[]{"wodedingdan", "yanglaoxiandd"});
                LogUtil.i("埋点统计=>我的界面-我的订单-三级栏目-养老险订单");
                break;
            case "40":
                //寿险
                startActivity(ShouOrderListActivity.class,bundle);
                UserEventStatisticsManager.getInstance().sendMeAction("寿险订单", new String[]{"wodedingdan", "shouxiandd"});
                LogUtil.i("埋点统计=>我的界面-我的订单-三级栏目-寿险订单");
                break;
            case "60":
                //i购
                startActivity(MeIGouOrderActivity.class,bundle);
                UserEventStatisticsManager.getInstance().sendMeAction("i购分销订单", new String[]{"wodedingdan", "igoufenxiaodd"});
                LogUtil.i("埋点统计=>我的界面-我的订单-三级栏目-i购分销订单");
                break;
            case "70":
                //寿电
                startActivity(ShouLifeOrderActivity.class,bundle);
                UserEventStatisticsManager.getInstance().sendMeAction("寿险电销订单", new String[]{"wodedingdan", "shouxiandianxiaodd"});
                LogUtil.i("埋点统计=>我的界面-我的订单-三级栏目-寿险电销订单");
                break;
            case "80":
                UserEventStatisticsManager.getInstance().sendMeAction("财险电销订单", new String[]{"wodedingdan", "caixiandianxiaodd"});
                LogUtil.i("埋点统计=>我的界面-我的订单-三级栏目-财险电销订单");
                break;
        }
    }


    @Override
    protected void initData() {
        // The adapter is created here rather than in onCreateView, which is why setListener
        // depends on initData having run.
        mAdapter = new OrderCategoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        getOrderList();
    }

    public void getOrderList(){
        final OrderCategoryReq req=new OrderCategoryReq();
        HttpManager<OrderCategoryRes> httpManager =new HttpManager<OrderCategoryRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223),90L,90L,90L) {
            @Override
            public Observable<OrderCategoryRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).getOrderList(req);
            }
        };
        httpManager.sendRequest(new BaseObserver<OrderCategoryRes>(this) {
            @Override
            public void onSucceed(OrderCategoryRes orderList) {
                // Clearing first stops a repeated request from appending duplicates to the
                // previous results.
                hasOrderList.clear();
                parentBeanList=orderList.getData();
                // Null or empty data ends the callback with no toast and no change to the adapter.
                if (parentBeanList!=null && !parentBeanList.isEmpty()){
                    for (int i = 0; i <parentBeanList.size() ; i++) {
                        // Calling equals on the literal keeps a null status from throwing. For
                        // example, statuses "1", "0", "1" leave two rows.
                        if ("1".equals(parentBeanList.get(i).getOrderStatus())){
                            hasOrderList.add(parentBeanList.get(i));
                        }
                    }
                    //判断hasOrderList是否有数据，若无，则弹出toast“没有更多了”
                    if (hasOrderList.isEmpty()){
                        Toast.makeText(MeOrderCategoryActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                    }else{
                        // notifyDataSetChanged redraws the whole list, because the filtered list
                        // may differ in both size and content.
                        mAdapter.setList(hasOrderList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
