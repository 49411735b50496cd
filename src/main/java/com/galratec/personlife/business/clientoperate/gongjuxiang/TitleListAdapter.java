/*
 * Binds HaiBaoRes entries as a row of title tabs, each showing the entry's type name. Only the row
 * whose position equals selectPosition is marked selected, and the background resource set on each
 * row draws that state. setSelectPosition only stores the index and does not rebind rows by
 * itself.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoRes;

public class TitleListAdapter extends BaseRecycleAdapter<HaiBaoRes.DataListBean> {

    /**
     * Index of the highlighted tab; it starts at the first row.
     */
    private int selectPosition = 0;

    private Drawable drawable;

    public TitleListAdapter() {
        drawable = MyApplcation.getContext().getResources().getDrawable(R.drawable.line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_haibao_title_list, parent, false);

        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int position) {
        HaiBaoRes.DataListBean item = getItem(position);
        // The background is set before the selected flag so that the flag applies to this
        // background.
        viewHolder.itemView.setBackgroundResource(R.drawable.tab_bottom_line_green);

        // The flag is set for every row on every bind, which clears the highlight left on a
        // recycled view from its earlier position.
        viewHolder.itemView.setSelected(selectPosition == position);
        TextView tv_jieri = (TextView) viewHolder.itemView.findViewById(R.id.tv_jieri);
        viewHolder.itemView.getContext();
        tv_jieri.setText(item.getTypeName());
    }
}
