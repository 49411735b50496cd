/*
 * Lists first-level order categories by writing each OrderParentBean's name into
 * activity_order_category_item. OrderChildCategoryAdapter uses the same row layout and view id.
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
 * 一级订单分类的列表
 */

public class OrderCategoryAdapter extends BaseRecycleAdapter<OrderCategoryRes.OrderParentBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        // Looked up on each bind because the anonymous holder keeps no view references.
        TextView orderCategoryNameTv = (TextView) holder.itemView.findViewById(R.id.order_category_name_tv);
        OrderCategoryRes.OrderParentBean item = getItem(position);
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
