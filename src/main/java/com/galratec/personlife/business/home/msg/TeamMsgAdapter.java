/*
 * Binds each Team row to its content text, a Picasso-loaded image and a date, and gives each row's
 * button a toast showing that row's position. Views are looked up by id on every bind, because the
 * holder is a bare subclass that caches nothing.
 */
package com.galratec.personlife.business.home.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

/**
 * 团队消息
 */
public class TeamMsgAdapter extends BaseRecycleAdapter<Team> {

    /**
     * Used only as the Toast context in the button listener.
     */
    private TeamMsgActivity mActivity;

    public TeamMsgAdapter(TeamMsgActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        ImageView iv_msg_team_left = holder.itemView.findViewById(R.id.iv_msg_team_left);
        TextView tv_msg_team_content = holder.itemView.findViewById(R.id.tv_msg_team_content);
        TextView tv_msg_team_time = holder.itemView.findViewById(R.id.tv_msg_team_time);
        Button btn_msg_team = holder.itemView.findViewById(R.id.btn_msg_team);
        Team item = getItem(position);
        Context context = holder.itemView.getContext();

        tv_msg_team_content.setText(item.getContent());
        //加载图片
        String imgUrl = item.getImageUrl();
        //使用了第三方图片加载框架
        if (!TextUtils.isEmpty(imgUrl)) {
            // The default icon shows during loading and also on failure, so the row never stays
            // blank.
            Picasso.with(context).load(imgUrl).placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img).into(iv_msg_team_left);

        } else {
            Picasso.with(context).cancelRequest(iv_msg_team_left);
            iv_msg_team_left.setImageResource(R.drawable.default_icon_item_img);
        }

        tv_msg_team_time.setText(item.getDate());

        // The listener is replaced on every bind, so a recycled button reports the row it now
        // shows, not its previous one.
        btn_msg_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is zero-based, so tapping the third row's button shows "2". The + ""
                // turns the int into the text Toast needs.
                Toast.makeText(mActivity,position+"",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, because RecyclerView attaches the row
        // when it lays it out.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg_team, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(item) {
        };
        return viewHolder;
    }


}
