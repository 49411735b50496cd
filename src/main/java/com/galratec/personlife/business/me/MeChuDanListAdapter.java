/*
 * Binds each MeChudanlistRes.Item into a list row showing customer name, product name, policy
 * number, issue date and a renewal flag. Rows are inflated from item_me_chudanlist and filled by
 * position through getItem.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

public class MeChuDanListAdapter extends BaseRecycleAdapter<MeChudanlistRes.Item> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Views are looked up by id on every bind instead of being cached in the holder.
        TextView name_tv = (TextView) holder.itemView.findViewById(R.id.item_chudan_name_tv);
        TextView title_tv = (TextView) holder.itemView.findViewById(R.id.item_chudan_title_tv);
        TextView baodan_no_tv = (TextView) holder.itemView.findViewById(R.id.item_chudan_baodan_no_tv);
        TextView chudan_riqi_tv = (TextView) holder.itemView.findViewById(R.id.item_chudan_chudan_riqi_tv);
        TextView flag_tv = (TextView) holder.itemView.findViewById(R.id.item_chudan_flag_tv);

        MeChudanlistRes.Item item = getItem(position);
        name_tv.setText(item.getCsrName());
        title_tv.setText(item.getAssetName());
        // %1$s puts the policy number after the "保单号：" label; a null value prints as "null".
        baodan_no_tv.setText(String.format("保单号：%1$s", item.getAssetNum()));
        chudan_riqi_tv.setText(String.format("出单日期：%1$s", item.getInceptionDt()));

        // The flag shows only when renewalStatus is exactly "1"; null or any other value hides it.
        // Visibility is set both ways so a recycled row never keeps a stale flag.
        boolean isNeedRenewal = "1".equals(item.getRenewalStatus());
        flag_tv.setVisibility(isNeedRenewal ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_chudanlist, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        return holder;
    }
}
