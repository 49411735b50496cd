/*
 * Renders FinanceTabItem entries as tab cells by inflating fragment_finance_item_tab and binding
 * each item's name text and drawable icon.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

public class FinanceTabAdapter extends BaseRecycleAdapter<FinanceTabItem> {
    @Override
    public void onBindView(final RecyclerView.ViewHolder holder, int position) {
        FinanceTabItem item = getItem(position);
        // Both views are looked up on every bind, because the anonymous holder caches no view
        // references.
        ImageView tabIconIv = (ImageView) holder.itemView.findViewById(R.id.tab_icon_iv);
        TextView tabTxtTv = (TextView) holder.itemView.findViewById(R.id.tab_txt_tv);
        tabTxtTv.setText(item.getTabName());
        // getTabIconUrl returns a drawable resource id, which is why it goes to setImageResource
        // rather than to a URL loader.
        tabIconIv.setImageResource(item.getTabIconUrl());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finance_item_tab,parent,false);
        return new RecyclerView.ViewHolder(v) {
        };
    }
}
