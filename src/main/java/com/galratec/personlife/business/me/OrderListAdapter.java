/*
 * Binds each order item from OrderListRes into a fragment_order_list_item row. onCreateViewHolder
 * inflates the row, and onBindView looks up the text views and fills them from the item at that
 * position. The status code is turned into display text through Dic.sOrderState.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;

public class OrderListAdapter extends BaseRecycleAdapter<OrderListRes.Item> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The holder is an empty anonymous subclass that caches nothing, so every bind repeats
        // these findViewById lookups.
        TextView  createOrderDateTv=(TextView) holder.itemView.findViewById(R.id.item_order_create_date_tv);
        TextView payDateTv= (TextView) holder.itemView.findViewById(R.id.item_order_pay_date_tv);
        TextView  productNameTv=(TextView)  holder.itemView.findViewById(R.id.item_order_product_name_tv);
        TextView stateTv=(TextView) holder.itemView.findViewById(R.id.item_order_state_tv);
        TextView buyerTv=(TextView)  holder.itemView.findViewById(R.id.item_order_buyer_tv);
        TextView   seoTv=(TextView)  holder.itemView.findViewById(R.id.item_order_seo_cost_tv);
        TextView  payCostTv=(TextView) holder.itemView.findViewById(R.id.item_order_pay_cost_tv);
        OrderListRes.Item item = getItem(position);

        String status = item.getOrders_status();
        createOrderDateTv.setText(holder.itemView.getResources().getString(R.string.order_create_date_txt,item.getCreate_time()));
        String pay_time = item.getPay_time();
       payDateTv.setText(holder.itemView.getResources().getString(R.string.order_pay_date,pay_time));
        productNameTv.setText(item.getOrders_details());
        // The raw status code is only a lookup key; the label shown is whatever Dic.sOrderState
        // maps it to.
        stateTv.setText(Dic.sOrderState.get(status));
        buyerTv.setText(item.getCustomer_phone());
        // This is plain string concatenation, so "12.50" shows as "￥12.50" and a null value shows
        // as "￥null". The order money below gets its 元 suffix the same way.
        seoTv.setText("￥"+item.getPromotion_expenses());
        payCostTv.setText(item.getOrders_money()+"元");
        // TextUtils.isEmpty is true for null as well as zero length, so an order with no pay time
        // hides the pay-date row even though its text was set above.
        payDateTv.setVisibility(TextUtils.isEmpty(pay_time) ? View.GONE :View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  v= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_list_item,parent,false);
        return new RecyclerView.ViewHolder(v) {
        };
    }
}
