/*
 * Binds appointment order items to rows that show the appointment time, product name, customer
 * name and customer phone, each with a call button. A click on the button forwards that row's
 * phone number to the listener set through setPhoneListener. If no listener is set, the click does
 * nothing.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

public class YuYueOrderListAdapter extends BaseRecycleAdapter<YuYueOrderListRes.Item> {
    private OnCallPhoneListener mPhoneListener;
    /**
     * Implemented by the hosting screen, which decides how the call is placed.
     */
    public interface OnCallPhoneListener {
        public void onCall(String phoneNo);
    }

    public void setPhoneListener(OnCallPhoneListener phoneListener) {
        this.mPhoneListener = phoneListener;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        final TextView createOrderDateTv = (TextView) holder.itemView.findViewById(R.id.item_order_create_date_tv);
        final TextView productNameTv = (TextView)holder.itemView.findViewById(R.id.item_order_product_name_tv);
        final ImageView callBtn = (ImageView) holder.itemView.findViewById(R.id.item_order_call_btn);
        final TextView buyerTv = (TextView) holder.itemView.findViewById(R.id.item_order_buyer_tv);
        final TextView phoneTv = (TextView) holder.itemView.findViewById(R.id.item_order_phone_tv);

        final YuYueOrderListRes.Item item = getItem(position);

        // Kept as a final local so the click listener dials the number of the item bound now. Each
        // rebind replaces the listener with one for the new item.
        final String teleNum = item.getCustomerTeleNum();
        createOrderDateTv.setText(String.format("预约时间:%1$s", item.getAppointmentTimeStr()));
        productNameTv.setText(item.getInsuranceName());
        buyerTv.setText(item.getCustomerName());
        phoneTv.setText(teleNum);

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneListener != null) {
                    mPhoneListener.onCall(teleNum);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_yuyue_order_list_item, parent, false);

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; onBindView looks up the child views on every bind.
        return new RecyclerView.ViewHolder(v){};
    }
}
