/*
 * Binds each task entry to a row showing its name, a points label and a state icon that is
 * selected when the task's mark is 1.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.SimpleHeadAdapter;
import com.galratec.personlife.R;

public class MeTaskAdapter extends SimpleHeadAdapter<MeTaskItem.DataBean> {

    @Override
    public void onBindItemContentView(RecyclerView.ViewHolder holder, int position) {
        ImageView stateiv = (ImageView) holder.itemView.findViewById(R.id.my_task_state_iv);
        TextView subtitle = (TextView) holder.itemView.findViewById(R.id.my_task_subtitle);
        TextView titletv = (TextView) holder.itemView.findViewById(R.id.my_task_title_tv);
        MeTaskItem.DataBean item = getItem(position);
        // The mark arrives as a string and is parsed as an integer; any value other than 1 leaves
        // the icon unselected.
        stateiv.setSelected(Integer.parseInt(item.getTaskMark())==1);
        // Example: an integral of 20 shows as +20 followed by the points suffix.
        subtitle.setText("+"+item.getTaskIntegral()+"积分");
        titletv.setText(item.getTaskName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_task_item,parent,false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

}
