/*
 * Lists second-level order categories, the OrderChildBean entries nested in OrderParentBean. Each
 * row shows the child's name in the same activity_order_category_item row that
 * OrderCategoryAdapter uses.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.me.domain.OrderCategoryRes;

/**
 * 二级订单分类的列表
 */

public class OrderChildCategoryAdapter extends BaseRecycleAdapter<OrderCategoryRes.OrderParentBean.OrderChildBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The view id is shared with the parent-category rows, so both adapters depend on this one
        // layout id.
        TextView orderCategoryNameTv = (TextView) holder.itemView.findViewById(R.id.order_category_name_tv);
        OrderCategoryRes.OrderParentBean.OrderChildBean item = getItem(position);
        orderCategoryNameTv.setText(item.getOrderTypeName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_order_category_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
