/*
 * Binds product rows for a RecyclerView, showing title, description, price with suffix, an image
 * loaded with Picasso, and product and company tags. Visibility, text and image are set on every
 * bind, so a recycled row keeps nothing from the item it showed before.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

public class FinanceListAdapter extends BaseRecycleAdapter<FinanProductListResponse.ProductItem> {

    public FinanceListAdapter() {
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        FinanProductListResponse.ProductItem item = getItem(position);

        ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.finance_list_item_img_iv);

        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_title_tv);
        TextView desTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_des_tv);
        TextView moneyTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_money_tv);
        TextView moneySuffixTv = (TextView) holder.itemView.findViewById(R.id.month_suffix);

        TextView companyFlagTv = (TextView) holder.itemView.findViewById(R.id.flag_company);
        TextView productFlagTv = (TextView) holder.itemView.findViewById(R.id.flag_product);

        // The cast truncates toward zero: 99.9 gives 99, and -0.5 gives 0, so it shows "0" with
        // "元" rather than being hidden.
        int price = (int) item.getPrice();

        // A negative price hides both the amount and its suffix. They are set visible again
        // otherwise, because recycled rows keep their last visibility.
        moneySuffixTv.setVisibility(price<0?View.GONE:View.VISIBLE);
        moneyTv.setVisibility(price<0?View.GONE:View.VISIBLE);
        titleTv.setText(item.getCommName());
        desTv.setText(item.getCommDesc());
        moneyTv.setText(String.valueOf(price));
        // 0 gets "元" and any positive value gets "元起".
        moneySuffixTv.setText(price==0?"元":"元起");

        String commUrl = item.getCommUrl();
        if(!TextUtils.isEmpty(commUrl)){
            // The default icon is shown while loading and if loading fails.
            Picasso.with(titleTv.getContext()).load(commUrl).error(R.drawable.default_icon_item_img)
                    .placeholder(R.drawable.default_icon_item_img).into(mImageView);
        } else {
            // Cancels any load still pending for this recycled view, so an earlier item's image
            // cannot land on top of the default icon set next.
            Picasso.with(titleTv.getContext()).cancelRequest(mImageView);
            mImageView.setImageResource(R.drawable.default_icon_item_img);
        }

        productFlagTv.setText(item.getProdName());
        companyFlagTv.setText(item.getCompName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finace_item_list, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(v) {};
        return vh;
    }
}
