/*
 * Shows a list of hint phrases in a RecyclerView, one plain string per row, binding each string
 * into the row's text view.
 */
package com.galratec.personlife.business.robot;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

/**
 * Description:
 * 渲染出智能提示语
 */

public class AsrHintAdapter extends BaseRecycleAdapter<String> {

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        String msg = getItem(position);
        TextView tv = (TextView) holder.itemView.findViewById(R.id.robot_asr_hint_txt_tv);
        tv.setText(msg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asr_hint_txt, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
