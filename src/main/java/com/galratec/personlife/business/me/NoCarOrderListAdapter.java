/*
 * Binds non-car order rows from NoCarOrderListRes.Item into fragment_nocar_order_list_item. The
 * two times are cut to their date part, the pay status code is mapped to text, and the pay-time
 * line is hidden when there is no pay time.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

/**
 * 非车险订单列表适配器
 */

public class NoCarOrderListAdapter extends BaseRecycleAdapter<NoCarOrderListRes.Item> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        NoCarOrderListRes.Item item = getItem(position);

        // Views are looked up on every bind because the anonymous holder stores no references.
        TextView createDateTv = (TextView) holder.itemView.findViewById(R.id.item_order_create_date_tv);
        TextView payDateTv = (TextView) holder.itemView.findViewById(R.id.item_order_pay_date_tv);
        TextView productNameTv = (TextView) holder.itemView.findViewById(R.id.item_order_product_name_tv);
        TextView toubaorenTv = (TextView) holder.itemView.findViewById(R.id.item_order_tbr_tv);
        TextView beibaoxianrenTv = (TextView) holder.itemView.findViewById(R.id.item_order_bbxr_tv);
        TextView orderStateTv = (TextView) holder.itemView.findViewById(R.id.item_order_state_tv);

        String sendTime = item.getM_sendTime();
        String payTime = item.getP_payTime();

        // Only a value exactly 19 characters long, as in yyyy-MM-dd HH:mm:ss, is cut to its first
        // 10 characters, leaving yyyy-MM-dd. Values of any other length are shown unchanged.
        if (sendTime != null && sendTime.length() == 19) {
            sendTime = sendTime.substring(0, 10);
        }
        if (payTime != null && payTime.length() == 19) {
            payTime = payTime.substring(0, 10);
        }

        createDateTv.setText(String.format("投保时间:%1$s", sendTime));
        payDateTv.setText(String.format("支付时间:%1$s", payTime));
        productNameTv.setText(item.getProductName());
        toubaorenTv.setText(item.getA_appliName());
        beibaoxianrenTv.setText(item.getI_insuredName());

        String payStatus = item.getPayStatus();
        orderStateTv.setText(getPayStateStr(payStatus));
        // Visibility is set on every bind, because a recycled view may have been hidden by an
        // earlier row with no pay time.
        payDateTv.setVisibility(TextUtils.isEmpty(payTime) ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nocar_order_list_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    /**
     * Maps 0 to unpaid, 1 to paid and 2 to refunded. Any other code, including null, gives an
     * empty string.
     */
    public static String getPayStateStr(String payStatus) {
        String payStateStr = "";
        // A switch on a null String throws NullPointerException, so null is turned into an empty
        // string first.
        switch (payStatus == null ? "" : payStatus) {
            case "0":
                payStateStr = "未支付";
                break;
            case "1":
                payStateStr = "已支付";
                break;
            case "2":
                payStateStr = "已退款";
                break;
        }

        return payStateStr;
    }
}
