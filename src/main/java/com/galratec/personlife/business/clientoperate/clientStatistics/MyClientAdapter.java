/*
 * Binds ClientTongjiRes.DataListBean rows for both MyClientActivity and MySalesClientActivity. It
 * inflates item_my_client and fills in each client's name, sex, mobile and policy count.
 */
package com.galratec.personlife.business.clientoperate.clientStatistics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientTongjiRes;

public class MyClientAdapter extends BaseRecycleAdapter<ClientTongjiRes.DataListBean> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is used only for layout params (attachToRoot false), because RecyclerView
        // adds the view itself. The holder is an anonymous subclass since RecyclerView.ViewHolder
        // is abstract.
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_client, viewGroup, false);
        RecyclerView.ViewHolder ViewHolder = new RecyclerView.ViewHolder(itemView) {
        };
        return ViewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder ViewHolder, int i) {
        // The bare holder caches no child views, so every bind looks them up again with
        // findViewById.
        TextView tv_state_title = (TextView) ViewHolder.itemView.findViewById(R.id.tv_state_title);
        TextView tv_client_sex = (TextView) ViewHolder.itemView.findViewById(R.id.tv_client_sex);

        TextView tv_baodan_name = (TextView) ViewHolder.itemView.findViewById(R.id.tv_baodan_name);
        TextView tv_client_mobile = (TextView) ViewHolder.itemView.findViewById(R.id.tv_client_mobile);
        ImageView iv_right_jiantou = (ImageView) ViewHolder.itemView.findViewById(R.id.iv_right_jiantou);
        TextView tv_baodan_num = (TextView) ViewHolder.itemView.findViewById(R.id.tv_baodan_num);

        ClientTongjiRes.DataListBean bean = getItem(i);
        tv_state_title.setText(bean.getName());
        // The bean's sex code is shown through the Dic.RedicCustSex lookup, not as the raw code.
        tv_client_sex.setText(Dic.RedicCustSex.get(bean.getSex()));
        tv_baodan_name.setText("保单数");
        tv_client_mobile.setText(bean.getMobile());
        // Appending "" turns the count into text, so setText shows the number itself instead of
        // treating an int as a resource id.
        tv_baodan_num.setText(bean.getAssetCount() + "");


    }


}
