/*
 * Binds headline rows for a RecyclerView: each row shows the title, the abstract, a thumbnail
 * loaded with Picasso and a friendly time text built from the item's show date.
 */
package com.galratec.personlife.business.home.toutiao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.TouTiaoRes;
import com.galratec.personlife.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

/**
 * @desc 头条列表adapter
 */

public class TouTiaoAdapter extends BaseRecycleAdapter<TouTiaoRes>{

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        // Views are looked up on every bind because the holder is a bare ViewHolder that caches
        // nothing.
        View holder = viewHolder.itemView;
        ImageView iv_toutiao_left = holder.findViewById(R.id.iv_toutiao_left);
        TextView tv_toutiao_content = holder.findViewById(R.id.tv_toutiao_content);
        TextView tv_toutiao_title = holder.findViewById(R.id.tv_toutiao_title);
        TextView tv_toutiao_time = holder.findViewById(R.id.tv_toutiao_time);
        TouTiaoRes item = getItem(position);
        Context context = holder.getContext();

        tv_toutiao_title.setText(item.getTtTitle());
        tv_toutiao_content.setText(item.getTtAbstract());
        String imgUrl = item.getTtTitleImg();
        // The default image is shown when the URL is empty. The same default image serves as placeholder
        // and error image.
        if (!TextUtils.isEmpty(imgUrl))
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img)
                    .into(iv_toutiao_left);
        else {
            // A recycled row may still have a Picasso load pending from its earlier item;
            // cancelling it keeps that load from replacing the default image.
            Picasso.with(context).cancelRequest(iv_toutiao_left);
            iv_toutiao_left.setImageResource(R.drawable.default_icon_item_img);
        }

        // The show date must be a decimal number string; it is parsed as a long for
        // StringUtil.friendlyTime, and a non-numeric value makes parseLong throw
        // NumberFormatException.
        String time = StringUtil.friendlyTime(Long.parseLong(item.getTtShowdate()));
        tv_toutiao_time.setText(time);



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toutiao, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
