/*
 * Binds ScheduleBean items to rows of item_robot_schedule, each showing a running number, the
 * reminder time and its description.
 */
package com.galratec.personlife.business.robot;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;

public class RobotScheduleAdapter extends BaseRecycleAdapter<ScheduleBean> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView destv = (TextView) holder.itemView.findViewById(R.id.item_robot_schedule_des_tv);
        TextView datetv = (TextView) holder.itemView.findViewById(R.id.item_robot_schedule_date_tv);
        TextView indextv = (TextView) holder.itemView.findViewById(R.id.item_robot_schedule_index_tv);
        ScheduleBean item = getItem(position);
        // Numbers rows from 1, so position 0 shows "1".
        indextv.setText((position + 1) + "");
        // The pattern gives a 12-hour clock, with the AM/PM marker between the date and the time.
        datetv.setText(DateUtil.toString(item.getCalendar(), "yyyy-MM-dd a hh:mm"));
        destv.setText(item.getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_schedule, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row; its child views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
