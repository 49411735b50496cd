package com.galratec.personlife.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ActivityPeopleInfoRes;

/**
 * Row 0 is a header row, and data rows start at position 1.
 */
public class RegisterInfoAdapter extends BaseRecycleAdapter<ActivityPeopleInfoRes.DataBean>{
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        TextView tv_telephone_num = (TextView) holder.itemView.findViewById(R.id.tv_telephone_num);
        TextView tv_register_time = (TextView) holder.itemView.findViewById(R.id.tv_register_time);
        // The header uses a grey background. Data rows set white explicitly, so recycled views do
        // not keep the grey.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.color.c_F4F4F4);
            tv_name.setText("姓名");
            tv_telephone_num.setText("手机号码");
            tv_register_time.setText("报名时间");
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
            ActivityPeopleInfoRes.DataBean item = getItem(position);
            tv_name.setText(item.getPartake_name());
            // Keeps the first 3 and last 4 characters of the phone number. For example,
            // 13812345678 shows as 138****5678. A number of fewer than 4 characters is shown whole.
            tv_telephone_num.setText(item.getPartake_telphone().length() < 4 ? item.getPartake_telphone() : item.getPartake_telphone().substring(0, 3) + "****" + item.getPartake_telphone().substring(item.getPartake_telphone().length() - 4));
            // Keeps only the part before the first space, such as the date from "2020-01-02
            // 10:00". A value without a space is shown whole.
            int spaceIndex = item.getPartake_time().indexOf(" ");
            tv_register_time.setText(spaceIndex >= 0 ? item.getPartake_time().substring(0, spaceIndex) : item.getPartake_time());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.register_info_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
