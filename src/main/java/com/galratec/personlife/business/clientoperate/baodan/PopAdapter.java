/*
 * RecyclerView adapter that shows each PopItem's name in a single text row, coloured by whether
 * the item is clickable. The items come from BaseRecycleAdapter's getItem.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.popwindow.PopItem;

public class PopAdapter extends BaseRecycleAdapter<PopItem> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baodan_add_pop, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It
        // caches no views, so onBindView looks up the text view again on every bind.
        RecyclerView.ViewHolder holderView = new RecyclerView.ViewHolder(view) {
        };
        return holderView;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        PopItem item = getItem(position);
        TextView tv_baodan_pop_item = (TextView) holder.itemView.findViewById(R.id.tv_baodan_pop_item);
        tv_baodan_pop_item.setText(item.name);
        // The colour only marks whether an item is clickable. This adapter attaches no click
        // handling of its own.
        tv_baodan_pop_item.setTextColor(item.clickable ? Color.BLACK : Color.GRAY);
    }
}
