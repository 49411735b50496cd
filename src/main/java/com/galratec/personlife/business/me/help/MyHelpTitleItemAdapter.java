/*
 * Adapter for the help category titles. It marks one position as chosen by setting that title's
 * TextView to the selected state, and every other title to unselected.
 */
package com.galratec.personlife.business.me.help;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.selvenor.base.BaseRecycleAdapter;

/**
 * 帮助页面的问题分类标题（每行四个），选中的分类高亮
 */
public class MyHelpTitleItemAdapter extends BaseRecycleAdapter<String> {

    /**
     * 选中的分类，默认第一个（进入页面时显示第一个分类）
     */
    private int mSelectPosition = 0;

    public MyHelpTitleItemAdapter() {
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Rebinds every row, because both the old and the new selection need redrawing. There is
        // no range check, so a position outside the list leaves nothing selected.
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.item_help_title_tv);
        titleTv.setText(getItem(position));
        titleTv.setSelected(position == mSelectPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_help_title, parent, false);
        // An empty anonymous holder is enough, because onBindView looks up the text view again on
        // every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
