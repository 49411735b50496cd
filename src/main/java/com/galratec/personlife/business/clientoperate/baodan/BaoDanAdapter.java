/*
 * Binds each policy asset from a BaoDanRes response to one row of R.layout.item_baodan, and opens
 * BaoDanDetailsActivity when that row's details button is tapped. onCreateViewHolder makes a bare
 * ViewHolder with no cached views, so onBindView looks every view up again on each bind and fills
 * it from getItem(position).
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;

/**
 * 保单列表适配器
 */
public class BaoDanAdapter extends BaseRecycleAdapter<BaoDanRes.DataListBean.AssetListBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_baodan_cn = holder.itemView.findViewById(R.id.tv_baodan_cn);
        TextView tv_baodan_xn = holder.itemView.findViewById(R.id.tv_baodan_xn);
        ImageView iv_xqjf = holder.itemView.findViewById(R.id.iv_xqjf);
        TextView tv_baodan_number = holder.itemView.findViewById(R.id.tv_baodan_number);
        TextView tv_baodan_qixian = holder.itemView.findViewById(R.id.tv_baodan_qixian);
        TextView tv_baodan_state = holder.itemView.findViewById(R.id.tv_baodan_state);
        Button btn_check_details = holder.itemView.findViewById(R.id.btn_check_details);
        final BaoDanRes.DataListBean.AssetListBean item = getItem(position);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // icon; INVISIBLE rather than GONE keeps the space it takes in the row layout.
        if (TextUtils.isEmpty(item.getRenewalpayment())) {
            iv_xqjf.setVisibility(View.INVISIBLE);
        } else {
            iv_xqjf.setVisibility(View.VISIBLE);
        }
        tv_baodan_cn.setText(item.getCompany());
        tv_baodan_xn.setText(item.getAssetName());
        tv_baodan_number.setText(item.getAssetNum());
        tv_baodan_qixian.setText(item.getInsurancePeriod());
        tv_baodan_state.setText(item.getStatus());

        // The final item is captured on every bind, so a recycled row's listener is replaced and
        // opens the item now shown at this position; the details screen receives it under the key
        // KEY_DES_DATA.
        final Context context = holder.itemView.getContext();
        btn_check_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BaoDanDetailsActivity.class);
                intent.putExtra("KEY_DES_DATA", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baodan, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
        };
        return holder;
    }
}
