/*
 * Lists the fields of an issued order's details. Each SortItem is shown as its name and value
 * joined by a colon in a single text view of the item_me_send_order_des layout.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

/**
 * 出单详情子项适配器
 */

public class MeSendOrderDesAdapter extends BaseRecycleAdapter<SortItem> {

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        SortItem item = getItem(position);
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.inf);
        // For example, name "Policy" and value "A1" show "Policy:A1". A null name or value prints
        // the word "null" because of string concatenation.
        textView.setText(item.getName() + ":" + item.getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_send_order_des, viewGroup, false);
        // The holder is an empty anonymous subclass, since the view is looked up again on each
        // bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
