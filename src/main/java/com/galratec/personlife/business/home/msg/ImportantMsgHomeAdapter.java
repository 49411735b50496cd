/*
 * Binds each reminder row to the shared system-message row layout, showing the title and date. A
 * circular badge view is visible only while the item is unread.
 */
package com.galratec.personlife.business.home.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.ImpMsgRes;
import com.galratec.personlife.widget.CircleImageView;

public class ImportantMsgHomeAdapter extends BaseRecycleAdapter<ImpMsgRes.DataBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_msg_content = (TextView) holder.itemView.findViewById(R.id.tv_msg_content);
        TextView tv_msg_time = (TextView) holder.itemView.findViewById(R.id.tv_msg_time);
        CircleImageView tv_msg_count = (CircleImageView) holder.itemView.findViewById(R.id.tv_msg_count);

        ImpMsgRes.DataBean item = getItem(position);
        tv_msg_content.setText(item.getRemTitle());
        tv_msg_time.setText(item.getRemDate());
        if (item.isRead()) {
            // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows lay out
            // the same way.
            tv_msg_count.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg_system_home, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; its views are looked up again on every bind.
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
