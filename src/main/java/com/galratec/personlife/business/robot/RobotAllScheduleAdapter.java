/*
 * Binds each ScheduleBean into a row that shows its calendar time, formatted by DateUtil, and its
 * description, and shows or hides decorative views by row position.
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

public class RobotAllScheduleAdapter extends BaseRecycleAdapter<ScheduleBean> {
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        View viewLine = holder.itemView.findViewById(R.id.item_robot_all_schedule_line_top);
        View viewLine1 =  holder.itemView.findViewById(R.id.item_robot_all_schedule_botoom_layout);

        TextView dateTv = (TextView) holder.itemView.findViewById(R.id.item_robot_all_schedule_title_tv);
        TextView descriptionTv = (TextView) holder.itemView.findViewById(R.id.item_robot_all_schedule_des_tv);
       // The top line is hidden but keeps its space on the first row; the bottom layout appears
       // only on the last row. With three items, row 0 gets no top line, and only row 2 shows the
       // bottom layout.
       viewLine.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
       viewLine1.setVisibility(position==getItemCount()-1?View.VISIBLE:View.GONE);
        ScheduleBean scheduleBean = getItem(position);
        dateTv.setText(DateUtil.toString(scheduleBean.getCalendar(), "yyyy-MM-dd HH:mm aaaa"));
        descriptionTv.setText(scheduleBean.getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_all_schedule, parent,false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view){};
    }
}
