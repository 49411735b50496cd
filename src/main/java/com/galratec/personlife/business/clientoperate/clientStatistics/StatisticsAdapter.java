/*
 * Binds the ClientStatisticsActivity rows: the summary row first, then one row per product. Each
 * row shows its name, a client count and a policy count, using item_client_state.
 */
package com.galratec.personlife.business.clientoperate.clientStatistics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientStateRes;

public class StatisticsAdapter extends BaseRecycleAdapter<ClientStateRes.DataBean.InfoListBean> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies only layout params (attachToRoot false). The holder is an anonymous
        // subclass because RecyclerView.ViewHolder is abstract.
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_state, viewGroup, false);
        RecyclerView.ViewHolder ViewHolder = new RecyclerView.ViewHolder(itemView) {
        };
        return ViewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder ViewHolder, int i) {
        // The plain holder caches no views, so each bind finds them again by id.
        TextView tv_state_title = (TextView) ViewHolder.itemView.findViewById(R.id.tv_state_title);
        TextView tv_client_name = (TextView) ViewHolder.itemView.findViewById(R.id.tv_client_name);

        TextView tv_baodan_name = (TextView) ViewHolder.itemView.findViewById(R.id.tv_baodan_name);
        TextView tv_client_num = (TextView) ViewHolder.itemView.findViewById(R.id.tv_client_num);
        TextView tv_baodan_num = (TextView) ViewHolder.itemView.findViewById(R.id.tv_baodan_num);

        ClientStateRes.DataBean.InfoListBean bean = getItem(i);
        tv_state_title.setText(bean.getName());
        // 第一项为汇总的"我的客户"
        if (i == 0) {
            tv_client_name.setText("总客户(人) ：");
        } else {
            tv_client_name.setText("客户(人) ：");
        }
        // Every row, including the summary row, uses the same policy label.
        tv_baodan_name.setText("总保单(件):");
        // Counts go to setText as stored in the bean. For the summary row,
        // ClientStatisticsActivity stores them as strings built with +"".
        tv_client_num.setText(bean.getCsrCount());
        tv_baodan_num.setText(bean.getAssetCount());
    }
}
