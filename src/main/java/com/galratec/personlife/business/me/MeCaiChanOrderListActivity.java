/*
 * Lists the child order categories of one parent category, which arrives as the "OrderParentBean"
 * extra, and keeps only children whose order status is "1". setActivityTitle reads the extra,
 * initData filters its children into hasOrderList and attaches the adapter, and setListener routes
 * item clicks by order type id to the car or non-car order screens. setListener uses the adapter
 * created in initData, so initData must run first.
 */
package com.galratec.personlife.business.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.me.domain.OrderCategoryRes;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MeCaiChanOrderListActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {

    /**
     * Built in code rather than inflated from a layout. Its refresh and load-more callbacks do
     * nothing.
     */
    private XRecyclerView mRecyclerView;
    private OrderChildCategoryAdapter orderCategoryAdapter;
    private OrderCategoryRes.OrderParentBean orderParentBean;

    /**
     * Filtered children shown by the adapter. It is cleared at the start of initData, so repeated
     * calls don't add duplicates.
     */
    private List<OrderCategoryRes.OrderParentBean.OrderChildBean> hasOrderList = new ArrayList<>();//有订单的

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setBackgroundResource(R.color.c_F4F4F4);//背景颜色
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 条目上间隙
                outRect.top = (int) view.getResources().getDimension(R.dimen.dimen_10px);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(this);
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        // May be null. Then the default property-insurance title is shown and no list is set on
        // the adapter.
        orderParentBean = (OrderCategoryRes.OrderParentBean) getIntent().getSerializableExtra("OrderParentBean");
        if (orderParentBean != null) {
            titleTv.setText(orderParentBean.getOrderTypeName());
        } else {
            titleTv.setText("财产险订单");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        orderCategoryAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<OrderCategoryRes.OrderParentBean.OrderChildBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, OrderCategoryRes.OrderParentBean.OrderChildBean itemData) {
                // Type id "11" opens CarOrderActivity and "12" opens NoCarOrderActivity. Any other
                // id does nothing on click.
                switch (itemData.getOrderTypeId()) {
                    case "11":
                        startActivity(CarOrderActivity.class);
                        break;
                    case "12":
                        startActivity(NoCarOrderActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        orderCategoryAdapter = new OrderChildCategoryAdapter();
        hasOrderList.clear();
        if (orderParentBean != null) {
            List<OrderCategoryRes.OrderParentBean.OrderChildBean> childBeanList = orderParentBean.getSecondFloorShowOrderPoList();
            if (childBeanList != null) {
                for (int i = 0; i < childBeanList.size(); i++) {
                    // Calling "1".equals tolerates a null status. Children with any other status
                    // are dropped.
                    if ("1".equals(childBeanList.get(i).getOrderStatus())) {
                        hasOrderList.add(childBeanList.get(i));
                    }
                }
                // The list is set only when the parent has a child list. Otherwise the adapter is
                // attached without one.
                orderCategoryAdapter.setList(hasOrderList);
            }
        }
        // Set outside the null checks, so the recycler view always gets an adapter even when there
        // is no data.
        mRecyclerView.setAdapter(orderCategoryAdapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
