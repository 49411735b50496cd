package com.galratec.personlife.business.home.msg;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MsgKindRes;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * Each row shows a kind's logo, name, text and time, plus an unread dot.
 */
public class MsgHomeAdapter extends BaseRecycleAdapter<MsgKindRes.DataBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        CircleImageView iv_msg_left = (CircleImageView) holder.itemView.findViewById(R.id.iv_msg_left);
        TextView tv_msg_title = (TextView) holder.itemView.findViewById(R.id.tv_msg_title);
        TextView tv_msg_content = (TextView) holder.itemView.findViewById(R.id.tv_msg_content);
        TextView tv_msg_time = (TextView) holder.itemView.findViewById(R.id.tv_msg_time);
        CircleImageView tv_msg_count = (CircleImageView) holder.itemView.findViewById(R.id.tv_msg_count);
        MsgKindRes.DataBean item = getItem(position);
        // An empty logo URL skips the load entirely. The default head image serves both as
        // placeholder and on load failure.
        if (!TextUtils.isEmpty(item.getLogo())) {
            Picasso.with(holder.itemView.getContext()).load(item.getLogo()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(iv_msg_left);
        } else {
            Picasso.with(holder.itemView.getContext()).cancelRequest(iv_msg_left);
            iv_msg_left.setImageResource(R.drawable.default_icon_head);
        }
        tv_msg_title.setText(item.getName());
        tv_msg_content.setText(item.getText());
        tv_msg_time.setText(item.getTime());
        // The dot shows when hasNoRead is set, which is the inverse of the reminder adapter's
        // isRead test. Both branches are set because rows are recycled.
        if (item.isHasNoRead()) {
            tv_msg_count.setVisibility(View.VISIBLE);
        } else {
            tv_msg_count.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
