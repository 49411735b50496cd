/*
 * Adapter that shows each list item, an Integer drawable resource id, as an image in a row
 * inflated from item_zyb_insurance_image.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

/**
 * 综合金融的图片适配器
 */
public class InsuranceImageAdapter  extends BaseRecycleAdapter<Integer> {


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        Integer item = getItem(position);

        ImageView imgIv = (ImageView) holder.itemView.findViewById(R.id.iv_item_image);

        // The item is used directly as a resource id, so the list must hold drawable ids.
        imgIv.setImageResource(item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zyb_insurance_image, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(v) {};

        return viewHolder;
    }

}
