/*
 * Renders car insurance orders as expandable cards. Each row shows the order summary, with one
 * sub-row per status entry below it, hidden until the card header is tapped. Binding resets the
 * expansion state and rebuilds the sub-rows, because view holders are reused for other orders.
 * Tapping a sub-row packs that entry, plus the order's creation date, into a MeCarOrderDetails and
 * opens MeCarOrderDesActivity with it under the key "data".
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;

import java.util.List;

/**
 * 车险订单
 */

public class CarOrderListAdapter extends BaseRecycleAdapter<MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every position uses this one layout and viewType is ignored. The holder is a plain
        // anonymous ViewHolder, so child views are looked up again on each bind.
        View firstItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_order_first,parent,false);

        return new RecyclerView.ViewHolder(firstItem) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {

        TextView orderIdTv =  holder.itemView.findViewById(R.id.me_car_order_id_tv);
        TextView orderCreateDateTv = holder.itemView.findViewById(R.id.create_order_date_tv);
        TextView orderBaoFeiTv = holder.itemView.findViewById(R.id.me_car_order_bf);
        TextView orderTouBaoRenTv = holder.itemView.findViewById(R.id.me_card_order_tbr);
        TextView orderBeiBaoRenTv = holder.itemView.findViewById(R.id.me_car_order_bbxr);
        TextView orderCarIdTv = holder.itemView.findViewById(R.id.me_card_order_car_id);
        final ImageView jianTuoTv = holder.itemView.findViewById(R.id.jt);
        final LinearLayout subListView = holder.itemView.findViewById(R.id.sub_list_view);
        final View firstLayout = holder.itemView.findViewById(R.id.me_card_first_layout);

        final MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData item = getItem(position);
        orderIdTv.setText(item.getOrderCode());
        orderCreateDateTv.setText(item.getCreateDate());
        // sumPremium arrives as a string and must parse as a number. It is shown with two
        // decimals, so "1234.5" becomes "1234.50".
        orderBaoFeiTv.setText(String.format("%.2f", Double.valueOf(item.getSumPremium())));
        orderTouBaoRenTv.setText(item.getPolicyHolderName());
        orderBeiBaoRenTv.setText(item.getInsuredName());

        MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData.CarInfo carInfo = item.getCarInfo();
        orderCarIdTv.setText(carInfo.getLicenseNo());
        final List<MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData.AppStatusList> appStatusList =
                item.getAppStatusList();

        // The arrow is shown only when there is at least one status entry to expand.
        jianTuoTv.setVisibility(appStatusList == null || appStatusList.isEmpty() ? View.GONE : View.VISIBLE);
        // Clearing the old sub-rows and collapsing the card here matters for reused holders.
        // Without it, sub-rows from earlier orders would pile up and a card could appear already
        // open.
        subListView.removeAllViews();
        jianTuoTv.setRotation(0);
        subListView.setVisibility(View.GONE);
        if (appStatusList != null) {
            for (final MeCarOrderListRes.Item.ResBizInfo.OrderQueryResVo.OrderListData.AppStatusList statusList : appStatusList) {

                // Inflated against subListView for its layout params, then added to it explicitly.
                View subView = LayoutInflater.from(holder.itemView.getContext())
                        .inflate(R.layout.item_car_order_two,subListView,false);
                subListView.addView(subView);
                TextView titleTv = subView.findViewById(R.id.me_card_sub_title);
                TextView baoDanNoTv = subView.findViewById(R.id.me_card_order_bd_no);
                TextView startDateTv = subView.findViewById(R.id.me_card_order_sub_start_date);
                TextView endDateTv = subView.findViewById(R.id.me_card_order_sub_end_date);
                TextView baoeTv = subView.findViewById(R.id.me_card_order_sub_be);
                titleTv.setText(statusList.getRiskName());
                baoDanNoTv.setText(statusList.getProposalNo());
                startDateTv.setText(statusList.getStartDate());
                endDateTv.setText(statusList.getEndDate());
                baoeTv.setText(String.format("%.2f", Double.valueOf(statusList.getTotalAmount())));

                subView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String jiaoFeiState = "";
                        String payEndStatus = statusList.getPayEndStatus();
                        // Payment codes map to labels: "0" gives the to-pay label, "1" the paid
                        // label, and any other code leaves an empty string. undwrtState is mapped
                        // the same way below, to the pending and done underwriting labels.
                        if (payEndStatus.equals("0")) {
                            jiaoFeiState = "待缴费";
                        } else if (payEndStatus.equals("1")) {
                            jiaoFeiState = "已缴费";
                        }

                        String orderState = "";
                        String undwrtState = statusList.getUndwrtState();
                        if(undwrtState.equals("0")) {
                            orderState = "待核保";
                        } else if(undwrtState.equals("1")) {
                            orderState = "已核保";
                        }

                        MeCarOrderDetails value = new MeCarOrderDetails();
                        value.setBaodanhao(statusList.getProposalNo());
                        value.setXianzhongmingcheng(statusList.getRiskName());
                        value.setBaodanzhuangtai(orderState);
                        value.setJiaofeizhuangtai(jiaoFeiState);
                        value.setShijibaofei(String.format("%.2f", Double.valueOf(statusList.getPrem())));
                        value.setBaoe(String.format("%.2f", Double.valueOf(statusList.getTotalAmount())));
                        value.setQiandanriqi(item.getCreateDate());
                        value.setShengxiaoriqi(statusList.getStartDate());
                        value.setShixiaoriqi(statusList.getEndDate());
                        // Every amount passed on is reformatted to two decimals, the same way as
                        // on the card.
                        value.setChechuanshui(String.format("%.2f", Double.valueOf(statusList.getSumPayTax())));

                        // Relies on the list being shown inside a BaseActivity, since the clicked
                        // view's context is cast directly.
                        BaseActivity activity = (BaseActivity) v.getContext();
                        Intent intent = new Intent(activity,MeCarOrderDesActivity.class);
                        intent.putExtra("data",value);
                        IntentUtil.startActivity(activity,intent);
                    }
                });
            }
        }

        firstLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                float rotation = jianTuoTv.getRotation();
                // The arrow switches between 0 and 270 degrees as the open marker. Since each bind
                // resets it to 0, an unopened card always reads 0.
                jianTuoTv.setRotation(rotation == 0 ? 270 : 0);
                // The child list is toggled together with the arrow; both are reset to closed on
                // each bind.
                subListView.setVisibility(subListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }
}
