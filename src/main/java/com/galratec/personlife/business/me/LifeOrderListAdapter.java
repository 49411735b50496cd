/*
 * Binds life order rows, showing the creation date through a formatted string resource, the
 * product name, the state label, the buyer, the order id and the premium. Row clicks are wired by
 * the fragment that creates this adapter.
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

public class LifeOrderListAdapter extends BaseRecycleAdapter<LifeOrderListRes.Info> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView createOrderDateTv = (TextView) holder.itemView.findViewById(R.id.item_order_create_date_tv);
        TextView productNameTv = (TextView) holder.itemView.findViewById(R.id.item_order_product_name_tv);
        TextView stateTv = (TextView) holder.itemView.findViewById(R.id.item_order_state_tv);
        TextView buyerTv = (TextView) holder.itemView.findViewById(R.id.item_order_buyer_tv);
        TextView payCostTv = (TextView) holder.itemView.findViewById(R.id.item_order_pay_cost_tv);
        TextView orderIdTv = (TextView) holder.itemView.findViewById(R.id.insurer_order_id_tv);
        LifeOrderListRes.Info info = getItem(position);
        String status = info.getOrder_state();
        // The creation time fills the placeholder in the order_create_date_txt string resource.
        createOrderDateTv.setText(holder.itemView.getResources().getString(R.string.order_create_date_txt, info.getCreate_time()));
        productNameTv.setText(info.getProduct_name());
        // The raw state code is turned into its display label through Dic.sOrderState.
        stateTv.setText(Dic.sOrderState.get(status));
        buyerTv.setText(info.getPlc_cust_name());
        orderIdTv.setText(info.getOrder_id());
        String premCount = info.getSum_prem_count();
        // An empty or null premium clears the text, so a recycled row never keeps the previous
        // order's amount; otherwise "99.99" is shown as "99.99元".
        if (!TextUtils.isEmpty(premCount))
            payCostTv.setText(premCount + "元");
        else
            payCostTv.setText("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_life_order_list_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {};
        return holder;
    }
}
