/*
 * Displays FinanceTabDetailRes.DataBean rows, each with a title, a count label and a count value.
 * The label and the count format both depend on an exact match of the item name.
 */
package com.galratec.personlife.business.finance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.biz.FinanceTabDetailRes;

public class FinanceTabDetailAdapter extends BaseRecycleAdapter<FinanceTabDetailRes.DataBean> {
    @Override
    public void onBindView(final RecyclerView.ViewHolder holder, int position) {
        TextView tv_title= (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_type= (TextView) holder.itemView.findViewById(R.id.tv_type);
        TextView tv_type_count= (TextView) holder.itemView.findViewById(R.id.tv_type_count);
        FinanceTabDetailRes.DataBean item = getItem(position);
        tv_title.setText(item.getName());
        // Only an exact match on this name shows the bound count alone. Every other name shows
        // bound and pre-bound counts, so 12 and 30 display as "12 / 30".
        if ("一账通".equals(item.getName())){
            tv_type.setText("已绑定客户数");
            tv_type_count.setText(item.getBuildingNum());
        }else {
            tv_type.setText("已绑定客户数 / 预绑定客户数");
            tv_type_count.setText(item.getBuildingNum()+" / "+item.getRegisterNum());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_finance_item_tab_detail, parent,false);

        return new RecyclerView.ViewHolder(v) {
        };
    }
}
