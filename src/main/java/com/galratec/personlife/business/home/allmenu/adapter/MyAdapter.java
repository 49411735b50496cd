/*
 * Grid adapter for the user's home-row apps on the all-apps page, backed by a list it shares with
 * MenuManageActivity rather than a copy. In edit mode each cell shows a delete button. Deleting or
 * drag-reordering changes the shared list in place and immediately writes it under "UsersTemp"
 * through MyApplcation.saveObject, so the temporary copy always matches the grid. reOrder is the
 * DragAdapterInterface hook that DragGridView calls while a cell is dragged over others.
 */
package com.galratec.personlife.business.home.allmenu.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.home.allmenu.MenuManageActivity;
import com.galratec.personlife.business.home.allmenu.drag.DragAdapterInterface;
import com.galratec.personlife.business.home.biz.MainRes;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * 全部应用页顶部"首页应用"的格子适配器（DragGridView）
 * 编辑状态下每个格子显示"删除"，拖拽格子调整顺序；
 * 每次改动都把当前列表存到 "UsersTemp"，点"完成"时由 MenuManageActivity.postMenu 存为 "Users"。
 */
public class MyAdapter extends BaseAdapter implements DragAdapterInterface {

    private MenuManageActivity mActivity;
    private MyApplcation appContext;
    /**
     * 与 MenuManageActivity.indexSelect1 是同一个列表，AddMenu1 加入的条目直接显示
     */
    private List<MainRes.AppInfoBean> mList;
    /**
     * Only controls the delete button's visibility; reordering through reOrder does not check it.
     */
    private boolean isEdit;

    public MyAdapter(MenuManageActivity activity, MyApplcation appContext, List<MainRes.AppInfoBean> list) {
        this.mActivity = activity;
        this.appContext = appContext;
        this.mList = list;
    }

    /**
     * 进入编辑状态，从当前列表开始记录本次编辑
     */
    public void setEdit() {
        isEdit = true;
        // Saving on entry makes "UsersTemp" start from the list as it stands, even if nothing
        // changes afterwards.
        saveTemp();
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return isEdit;
    }

    private void saveTemp() {
        // The cast requires the shared list's class to be Serializable, such as ArrayList; any
        // other list type throws ClassCastException here.
        appContext.saveObject((Serializable) mList, "UsersTemp");
    }

    @Override
    public void reOrder(int fromPosition, int toPosition) {
        // Out-of-range positions leave the list unchanged and write nothing.
        if (fromPosition < 0 || fromPosition >= mList.size() || toPosition < 0 || toPosition >= mList.size()) {
            return;
        }
        // Remove-then-insert shifts the cells in between rather than swapping. For example,
        // [A,B,C,D] with from 0 and to 2 gives [B,C,A,D].
        MainRes.AppInfoBean item = mList.remove(fromPosition);
        mList.add(toPosition, item);
        saveTemp();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MainRes.AppInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_grid, parent, false);
        }
        ImageView iv_menu_icon = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
        TextView tv_menu_name = (TextView) convertView.findViewById(R.id.tv_menu_name);
        TextView tv_menu_del = (TextView) convertView.findViewById(R.id.tv_menu_del);
        final MainRes.AppInfoBean item = getItem(position);
        tv_menu_name.setText(item.getAppName());
        // Cancelling first stops a load started for this recycled cell's previous app from landing
        // on the new one.
        Picasso.with(parent.getContext()).cancelRequest(iv_menu_icon);
        iv_menu_icon.setImageResource(R.drawable.default_icon_item_img);
        if (!TextUtils.isEmpty(item.getAppIconUrl())) {
            Picasso.with(parent.getContext()).load(item.getAppIconUrl())
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img)
                    .into(iv_menu_icon);
        }
        // Set on every bind, so cells recycled across an edit toggle show the right state.
        tv_menu_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tv_menu_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the bound item rather than an index, and saves before the activity is
                // told, so DelMeun runs with the item already gone from the shared list.
                mList.remove(item);
                saveTemp();
                mActivity.DelMeun(item, position);
            }
        });
        return convertView;
    }
}
