/*
 * Binds each poster item to one image cell, loading the picture with Picasso from a URL made by
 * joining a shared image domain to the item's relative image path. The domain is set from outside
 * after each server response and read on every bind, so it should be set before the adapter gets
 * rows.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DisplayUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoContentRes;
import com.squareup.picasso.Picasso;

public class HaiBaoAdapter extends BaseRecycleAdapter<HaiBaoContentRes.DataListBean> {
    /**
     * Prefix for every item's image path; the fragments also read it to build the image URL they
     * pass on a tap.
     */
    private String imgDomain;

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        ImageView iv_item = (ImageView) holder.itemView.findViewById(R.id.iv_item);
        Context context = holder.itemView.getContext();
        HaiBaoContentRes.DataListBean item = getItem(position);
        String imgUrl = imgDomain + item.getImgUrl();
        // The picture is scaled to 112 by 200 dp and center-cropped, and the same default drawable
        // shows while it loads and when loading fails.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context)
                    .load(imgUrl)
                    .resize(DisplayUtil.getInstance().dip2px(context, 112.0F), DisplayUtil.getInstance().dip2px(context, 200.0F))
                    .centerCrop()
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img)
                    .into(iv_item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds it; the bare ViewHolder keeps no
        // fields because onBindView looks up iv_item on each bind.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iv, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }
}
