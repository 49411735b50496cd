/*
 * Binds a feedback conversation. Each row shows the user's message and time on the right with the
 * avatar, and, when a reply exists, the handling suggestion and its time on the left. The avatar
 * URL is shared by every row and set through setHead_img_url before binding; rows already bound
 * keep their old image until they are bound again.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

/**
 * Description:  意见反馈列表适配器
 */

public class FeedBackListAdapter extends BaseRecycleAdapter<FeedBackListRes.DataBean> {

    private String head_img_url;  //头像地址

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        FeedBackListRes.DataBean item = getItem(position);

        //receive right side
        TextView tv_right_content = holder.itemView.findViewById(R.id.tv_right_content);
        TextView tv_right_time = holder.itemView.findViewById(R.id.tv_right_time);
        ImageView iv_head = holder.itemView.findViewById(R.id.civ_user_head);
        tv_right_content.setText(item.getContent());
        tv_right_time.setText(item.getCreatedate());
        //加载头像地址
        if (!TextUtils.isEmpty(head_img_url)) {
            // With no avatar URL nothing is loaded, so a recycled row keeps whatever image its
            // view showed before.
            Picasso.with(iv_head.getContext()).load(head_img_url)
                    .placeholder(R.drawable.default_icon_head)
                    .error(R.drawable.default_icon_head)
                    .into(iv_head);
        }

        //receive left side
        LinearLayout left_ll = holder.itemView.findViewById(R.id.left_ll);
        TextView tv_left_content = holder.itemView.findViewById(R.id.tv_left_content);
        TextView tv_left_time = holder.itemView.findViewById(R.id.tv_left_time);
        // A null or empty suggestion hides the whole left block; the else branch makes it visible
        // again because rows are recycled.
        if (TextUtils.isEmpty(item.getHandling_suggestion())) {
            left_ll.setVisibility(View.GONE);
        } else {
            left_ll.setVisibility(View.VISIBLE);
            tv_left_content.setText(item.getHandling_suggestion());
            tv_left_time.setText(item.getHandlingdate());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the root of opinion_item are not
        // applied to the row.
        View inflate = View.inflate(parent.getContext(), R.layout.opinion_item, null);
        return new RecyclerView.ViewHolder(inflate) {
        };
    }
}
