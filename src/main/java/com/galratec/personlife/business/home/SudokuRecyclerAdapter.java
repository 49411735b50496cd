/*
 * Shows a fixed grid of nine square cells, each a third of the screen width on a side, and fills
 * each cell's icon and label from a GridItem.
 */
package com.galratec.personlife.business.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DisplayUtil;
import com.galratec.personlife.R;

public class SudokuRecyclerAdapter extends BaseRecycleAdapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_grid, parent, false);
        // The side is screen width / 3, using integer division; a 1080-pixel-wide screen gives 360
        // × 360 cells, so three fit across each row.
        int width = DisplayUtil.getInstance().getWidth(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width / 3, width / 3);
        view.setLayoutParams(lp);
        return new GridItemHodle(view);
    }


    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        // An item that is not a GridItem is skipped, so a recycled cell keeps whatever it showed
        // before.
        Object object = getItem(position);
        if (object instanceof GridItem) {
            GridItem item = (GridItem) object;
            ImageView iconImg = (ImageView) holder.itemView.findViewById(R.id.home_item_icon_iv);
            TextView iconTxt = (TextView) holder.itemView.findViewById(R.id.home_item_icon_tv);
            iconImg.setImageResource(item.getDrawableResId());
            iconTxt.setText(item.getTxt());
        }

    }

    @Override
    public int getItemCount() {
        // The count is fixed at nine no matter how many items the list holds.
        return 9;
    }


    private class GridItemHodle extends RecyclerView.ViewHolder {

        public GridItemHodle(View itemView) {
            super(itemView);
        }
    }
}
