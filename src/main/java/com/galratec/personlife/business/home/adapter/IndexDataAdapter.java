/*
 * Binds app entries into grid cells that show the app's name and a badge-capable icon. Every entry
 * except the last treats its icon field as a URL loaded through Picasso. The last entry treats the
 * same field as the name of a local mipmap resource.
 */
package com.galratec.personlife.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MainRes;
import com.squareup.picasso.Picasso;

public class IndexDataAdapter extends BaseRecycleAdapter<MainRes.AppInfoBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        MainRes.AppInfoBean entity = getItem(position);
        BGABadgeImageView iv_gridview = (BGABadgeImageView)holder.itemView.findViewById(R.id.iv_gridview);
        TextView tv_gridview = (TextView) holder.itemView.findViewById(R.id.tv_gridview);
        tv_gridview.setText(entity.getAppName());
        // The last position is getList().size() - 1; with eight entries, only position 7 takes
        // this branch.
        if (getList().size() - 1 == position) {  //最后一项使用本地mipmap图标
            // getIdentifier looks the name up among this package's mipmap resources and returns 0
            // when no resource has that name.
            int resourceId = iv_gridview.getContext().getResources().
                    getIdentifier(entity.getAppIconUrl(), "mipmap", iv_gridview.getContext().getPackageName());
            iv_gridview.setImageResource(resourceId);
        } else {
            String url = entity.getAppIconUrl();
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(iv_gridview.getContext()).load(url).
                        placeholder(R.drawable.default_icon_item_img).
                        error(R.drawable.default_icon_item_img).
                        into(iv_gridview);
            } else {
                // Cancels any earlier load for this recycled view so it cannot replace the default
                // icon later.
                Picasso.with(iv_gridview.getContext()).cancelRequest(iv_gridview);
                iv_gridview.setImageResource(R.drawable.default_icon_item_img);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
