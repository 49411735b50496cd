/*
 * Lists the child order categories of one parent category passed in the intent extra
 * OrderParentBean, keeping only children whose order status is "1". The extra is read in
 * setActivityTitle and filtered in initData, and the tapped child's type id decides which screen
 * opens. Refresh and load-more only close their indicators, because the list comes from the extra
 * and no request is made.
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

public class ShouOrderListActivity extends ToolBarActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView  mRecyclerView;
    private OrderChildCategoryAdapter   orderCategoryAdapter;
    /**
     * Set in setActivityTitle and read in initData, so the title hook must run first or the list
     * stays empty.
     */
    private OrderCategoryRes.OrderParentBean  orderParentBean;
    private List<OrderCategoryRes.OrderParentBean.OrderChildBean>   hasOrderList=new ArrayList<>();

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView=new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setBackgroundResource(R.color.c_F4F4F4);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = (int) view.getResources().getDimension(R.dimen.dimen_10px);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(this);
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        // Without the extra, the title falls back to a fixed name and initData sets no list on the
        // adapter.
        orderParentBean= (OrderCategoryRes.OrderParentBean) getIntent().getSerializableExtra("OrderParentBean");
        if (orderParentBean!=null){
            titleView.setText(orderParentBean.getOrderTypeName());
        }else{
            titleView.setText("寿险订单");
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // orderCategoryAdapter is created in initData, so that hook must run before this one.
        orderCategoryAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<OrderCategoryRes.OrderParentBean.OrderChildBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, OrderCategoryRes.OrderParentBean.OrderChildBean itemData) {
                // Matches on the string type id; an id with no case passes through the switch with
                // no action.
                switch (itemData.getOrderTypeId()){
                    case "41":
                        startActivity(LongYuYueOrderActivity.class);
                        break;
                    case "42":

                        break;
                    case "43":

                        break;

                }

            }
        });
    }

    @Override
    protected void initData() {
        orderCategoryAdapter=new OrderChildCategoryAdapter();
        if (orderParentBean!=null){
            List<OrderCategoryRes.OrderParentBean.OrderChildBean> childBeanList=orderParentBean.getSecondFloorShowOrderPoList();
            // Cleared first so that a repeated initData does not duplicate rows.
            hasOrderList.clear();
            if (childBeanList!=null){


            for (int i=0;i<childBeanList.size();i++){

                // Example: children with statuses 1, 0 and 1 leave two rows. The "1".equals form
                // also skips a null status.
                if ("1".equals(childBeanList.get(i).getOrderStatus())){
                    hasOrderList.add(childBeanList.get(i));
                }
            }
                orderCategoryAdapter.setList(hasOrderList);
            }
        }
        // The adapter is attached whether or not a parent arrived; without one it shows no rows.
        mRecyclerView.setAdapter(orderCategoryAdapter);
    }



    @Override
    public void onClick(View v) {

    }
    @Override
    public void onRefresh() {
        // Nothing is reloaded, so the refresh indicator is closed straight away.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
