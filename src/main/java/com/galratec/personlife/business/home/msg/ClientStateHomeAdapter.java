/*
 * Binds a message row in item_main_msg_clientstate_home: the sender name, the detail, the date,
 * and a CircleImageView shown only while the item is unread. The read flag comes from the list
 * given by ClientStateHomeActivity, which merges it from its saved cache.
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
import com.galratec.personlife.widget.CircleImageView;

public class ClientStateHomeAdapter extends BaseRecycleAdapter<MsgRes.DataBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_msg_title = holder.itemView.findViewById(R.id.tv_msg_title);
        TextView tv_msg_content = holder.itemView.findViewById(R.id.tv_msg_content);
        TextView tv_msg_time = holder.itemView.findViewById(R.id.tv_msg_time);
        CircleImageView tv_msg_count = holder.itemView.findViewById(R.id.tv_msg_count);

        MsgRes.DataBean item = getItem(position);

        tv_msg_title.setText(item.getMessage_name());
        tv_msg_content.setText(item.getMessage_detail());
        tv_msg_time.setText(item.getMessage_date());
        //根据是否读过状态判断隐藏或者显示
        if (item.isRead()) {
            // Both branches are needed because rows are recycled; without them, a view last bound
            // to an unread item would keep its marker. INVISIBLE rather than GONE keeps the
            // marker's space, so the row layout does not shift.
            tv_msg_count.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg_clientstate_home, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
