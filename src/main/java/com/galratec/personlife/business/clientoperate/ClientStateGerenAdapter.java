/*
 * Binds message beans to rows inflated from the client state item layout, showing each message's
 * detail text and its date in two text views.
 */
package com.galratec.personlife.business.clientoperate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MsgRes;

public class ClientStateGerenAdapter extends BaseRecycleAdapter<MsgRes.DataBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_msg_clientstate_time = (TextView) holder.itemView.findViewById(R.id.tv_msg_clientstate_time);
        TextView tv_msg_clientstate_content = (TextView) holder.itemView.findViewById(R.id.tv_msg_clientstate_content);

        MsgRes.DataBean item = getItem(position);
        holder.itemView.getContext();
        // Detail text goes to the content view and the date to the time view; each bind sets both,
        // so recycled rows do not keep old text.
        tv_msg_clientstate_content.setText(item.getMessage_detail());
        tv_msg_clientstate_time.setText(item.getMessage_date());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_geren_clientstate, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
