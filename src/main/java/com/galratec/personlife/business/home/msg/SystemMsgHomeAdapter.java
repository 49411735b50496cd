/*
 * Binds each system message row to its title and creation time, and shows the unread dot only when
 * isRead() is false.
 */
package com.galratec.personlife.business.home.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MsgSystemRes;
import com.galratec.personlife.widget.CircleImageView;

/**
 * 系统消息
 */
public class SystemMsgHomeAdapter extends BaseRecycleAdapter<MsgSystemRes.DataBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        TextView tv_msg_content = holder.itemView.findViewById(R.id.tv_msg_content);
        TextView tv_msg_time = holder.itemView.findViewById(R.id.tv_msg_time);
        CircleImageView tv_msg_count = holder.itemView.findViewById(R.id.tv_msg_count);

        MsgSystemRes.DataBean item = getItem(position);

        tv_msg_content.setText(item.getSys_message_title());
        tv_msg_time.setText(item.getCreate_time());

        if (item.isRead()){
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows keep the
            // same layout.
            tv_msg_count.setVisibility(View.INVISIBLE);
        }else{
            tv_msg_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the layout's own params.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg_system_home, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(item) {
        };
        return viewHolder;
    }
}
