/*
 * Binds insurance list entries from ZybRes into recycled rows. Each bind fills the title,
 * description, a whole-number price with its suffix, a product image loaded through Picasso, and
 * two optional tags whose text comes from Dic lookups. Every view is set on each bind, so no state
 * carries over from a row's previous item.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.SimpleHeadAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

/**
 * @describe 保险列表适配器.
 */
public class ZYBListAdapter extends SimpleHeadAdapter<ZybRes.DataBean.ListBean> {

    @Override
    public void onBindItemContentView(RecyclerView.ViewHolder holder, int position) {
        ZybRes.DataBean.ListBean item = getItem(position);

        ImageView imgIv = holder.itemView.findViewById(R.id.finance_list_item_img_iv);
        TextView titleTv = holder.itemView.findViewById(R.id.finance_list_item_title_tv);
        TextView desTv = holder.itemView.findViewById(R.id.finance_list_item_des_tv);
        TextView moneyTv = holder.itemView.findViewById(R.id.finance_list_item_money_tv);
        TextView moneySuffixTv = holder.itemView.findViewById(R.id.month_suffix);
        TextView companyFlagTv = holder.itemView.findViewById(R.id.flag_company);
        TextView productFlagTv = holder.itemView.findViewById(R.id.flag_product);

        // The price is truncated to an int before display, e.g. 99.9 shows as 99 with suffix "元起";
        // a negative price hides both the amount and the suffix, and exactly 0 shows "元" without
        // "起".
        int price = (int) item.getPrice();
        moneySuffixTv.setVisibility(price < 0 ? View.GONE : View.VISIBLE);
        moneyTv.setVisibility(price < 0 ? View.GONE : View.VISIBLE);
        titleTv.setText(item.getCommName());
        desTv.setText(item.getCommDesc());
        moneyTv.setText(String.valueOf(price));
        moneySuffixTv.setText(price == 0 ? "元" : "元起");
        String commUrl = item.getCommUrl();
        // A non-empty URL loads into the image, with the default icon shown as placeholder and on
        // error.
        if (!TextUtils.isEmpty(commUrl)) {
            Picasso.with(titleTv.getContext()).load(commUrl).error(R.drawable.default_icon_item_img).placeholder(R.drawable.default_icon_item_img).into(imgIv);
        } else {
            // With no URL, any pending load for this recycled view is cancelled first, so an
            // earlier item's image cannot arrive later and replace the default icon.
            Picasso.with(titleTv.getContext()).cancelRequest(imgIv);
            imgIv.setImageResource(R.drawable.default_icon_item_img);
        }

        String compType = item.getCompType();
        String prodType = item.getProdType();

        // If a type code gives null or an empty string from its dictionary, TextUtils.isEmpty
        // treats both alike and that tag is hidden.
        String productName = Dic.sInsuranceProductTypeDic.get(prodType);
        String companyName = Dic.sCompanyTypeDic.get(compType);

        // Visibility is set in both branches because a recycled row may still show a tag from its
        // previous item.
        if (TextUtils.isEmpty(productName)) {
            productFlagTv.setVisibility(View.GONE);
        } else {
            productFlagTv.setVisibility(View.VISIBLE);
            productFlagTv.setText(productName);
        }

        if (TextUtils.isEmpty(companyName)) {
            companyFlagTv.setVisibility(View.GONE);
        } else {
            companyFlagTv.setVisibility(View.VISIBLE);
            companyFlagTv.setText(companyName);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, and a bare anonymous ViewHolder is enough since
        // onBindItemContentView looks up its views by id on each bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finace_item_list, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }
}
