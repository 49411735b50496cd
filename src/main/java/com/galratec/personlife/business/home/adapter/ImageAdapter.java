/*
 * Binds banner items into image views of a fixed aspect ratio and loads each item's ad image with
 * Picasso. When the URL is empty, or the load is still pending or fails, the default image is
 * shown instead.
 */
package com.galratec.personlife.business.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.view.SmartImagView;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.FinanBannerRes;
import com.squareup.picasso.Picasso;

@Deprecated
public class ImageAdapter extends BaseRecycleAdapter<FinanBannerRes.Item> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        SmartImagView iv_ad = (SmartImagView) holder.itemView.findViewById(R.id.iv_ad);
        // 25 / 6f is a float division giving about 4.17; without the f suffix, integer division
        // would give 4.
        iv_ad.setRatio(25 / 6f );
        FinanBannerRes.Item item = getItem(position);
        Context mContext = holder.itemView.getContext();
        String url = item.getAdImg();
        if (!TextUtils.isEmpty(url)) {
            // The same default image serves as the placeholder during loading and as the error
            // image, so a failed load looks the same as one still in progress.
            Picasso.with(mContext).load(item.getAdImg()).
                    error(R.drawable.default_icon_igou_img).
                    placeholder(R.drawable.default_icon_igou_img).
                    into(iv_ad);
        } else {
            // Cancelling stops an earlier load for this recycled view from arriving later and
            // replacing the default image.
            Picasso.with(mContext).cancelRequest(iv_ad);
            iv_ad.setImageResource(R.drawable.default_icon_igou_img);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
