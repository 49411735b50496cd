/*
 * Binds each client-state entry to a row of item_main_msg_clientstate, showing the message detail
 * and its date; the row's views are looked up on every bind instead of being kept in the holder.
 */
package com.galratec.personlife.business.home.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MsgRes;

public class ClientStateAdapter extends BaseRecycleAdapter<MsgRes.DataBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Both ids must exist in item_main_msg_clientstate, since onCreateViewHolder inflates only
        // that layout.
        TextView tv_msg_clientstate_time = holder.itemView.findViewById(R.id.tv_msg_clientstate_time);
        TextView tv_msg_clientstate_content = holder.itemView.findViewById(R.id.tv_msg_clientstate_content);

        MsgRes.DataBean item = getItem(position);
        holder.itemView.getContext();

        tv_msg_clientstate_content.setText(item.getMessage_detail());
        tv_msg_clientstate_time.setText(item.getMessage_date());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg_clientstate, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
