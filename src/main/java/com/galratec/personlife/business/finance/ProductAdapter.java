/*
 * Binds one product entry to a list row: title, description, price with its suffix, image, and
 * product-type and company-type tags. The visibility and content of every view are set on each
 * bind, in both branches, because rows are reused for other items.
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
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.biz.ProduceRes;
import com.squareup.picasso.Picasso;

/**
 * 综合金融的 item 适配器
 *
 */
public class ProductAdapter extends BaseRecycleAdapter<ProduceRes.DataBean.ListBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        ProduceRes.DataBean.ListBean item = getItem(position);

        ImageView imgIv = (ImageView) holder.itemView.findViewById(R.id.finance_list_item_img_iv);
        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_title_tv);
        TextView desTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_des_tv);
        TextView moneyTv = (TextView) holder.itemView.findViewById(R.id.finance_list_item_money_tv);
        TextView moneySuffixTv = (TextView) holder.itemView.findViewById(R.id.month_suffix);
        TextView companyFlagTv = (TextView) holder.itemView.findViewById(R.id.flag_company);
        TextView productFlagTv = (TextView) holder.itemView.findViewById(R.id.flag_product);

        int price = item.getPrice();
        // A negative price hides both price views; 0 shows "0元", and a positive price such as 99
        // shows "99元起", meaning a starting price.
        moneySuffixTv.setVisibility(price < 0 ? View.GONE : View.VISIBLE);
        moneyTv.setVisibility(price < 0 ? View.GONE : View.VISIBLE);

        titleTv.setText(item.getCommName());
        desTv.setText(item.getCommDesc());
        moneyTv.setText(String.valueOf(price));
        moneySuffixTv.setText(price == 0 ? "元" : "元起");

        String commUrl = item.getCommUrl();
        // Picasso shows the default image while loading and on error.
        if (!TextUtils.isEmpty(commUrl)) {
            Picasso.with(titleTv.getContext())
                    .load(commUrl)
                    .error(R.drawable.default_icon_item_img)
                    .placeholder(R.drawable.default_icon_item_img)
                    .into(imgIv);
        } else {
            // Cancelling drops any load still pending for this reused view; otherwise it would
            // replace the default image with the previous item's picture.
            Picasso.with(titleTv.getContext()).cancelRequest(imgIv);
            imgIv.setImageResource(R.drawable.default_icon_item_img);
        }

        // 产品类型与公司类型标签
        String compType = item.getCompType();
        String prodType = item.getProdType();

        // Type codes map to display names through the Dic tables; an unknown or empty code gives
        // no name, and that tag is hidden.
        String productName = Dic.sInsuranceProductTypeDic.get(prodType);
        String companyName = Dic.sCompanyTypeDic.get(compType);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finace_item_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(v) {
        };

        return viewHolder;
    }

}
