/*
 * Fills product cards with a product's name, its reference price, its image loaded through
 * Picasso, and its original price. The reference price is shown with a plain yen sign, and the
 * original price is shown with its yen sign at half size.
 */
package com.galratec.personlife.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.IgouProRes;
import com.squareup.picasso.Picasso;

public class IgouAdapter extends BaseRecycleAdapter<IgouProRes.DataBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        IgouProRes.DataBean entity = getItem(position);
        TextView referencePricetv = (TextView) holder.itemView.findViewById(R.id.item_igou_reference_price_tv);
        TextView originalPricetv = (TextView) holder.itemView.findViewById(R.id.item_igou_original_price_tv);
        TextView titletv = (TextView) holder.itemView.findViewById(R.id.item_igou_title_tv);
        ImageView imgiv = (ImageView) holder.itemView.findViewById(R.id.item_igou_img_iv);
        String originalPrice = entity.getProductPrice();
        String referencePrice = entity.getProductReferencePrice();
        // The reference price is shown as given, prefixed with the yen sign and without any number
        // formatting.
        referencePricetv.setText("￥" + referencePrice);
        titletv.setText(entity.getProductName());
        String imgUrl = entity.getProductImgUrl();
        // An empty image URL skips Picasso and shows the placeholder image instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(imgiv.getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.default_icon_item_img)
                    .into(imgiv);
        } else {
            // Cancels any pending load for this recycled view; otherwise an earlier item's image
            // could arrive later and replace the placeholder.
            Picasso.with(imgiv.getContext()).cancelRequest(imgiv);
            imgiv.setImageResource(R.drawable.default_icon_item_img);
        }

        SpannableString ss = new SpannableString("￥" + originalPrice);
        RelativeSizeSpan ratio = new RelativeSizeSpan(0.5f);
        // The span covers only index 0, the yen sign. For "￥99" the sign is drawn at 0.5 times the
        // text size and "99" at full size.
        ss.setSpan(ratio, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        originalPricetv.setText(ss);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_igou, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used; onBindView looks up the
        // child views each time instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
