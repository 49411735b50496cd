/*
 * Expandable list adapter for the all-apps page. Each MainRes in the list is a group header, and a
 * group with apps has exactly one child row: a DragGridView whose own ChildAdapter lays out that
 * group's apps. setEdit and endEdit toggle the isEdit flag, which is read while rows are bound.
 * Outside edit mode, tapping a cell opens the app through MenuManageActivity.initUrl. In edit
 * mode, each cell shows an add button that calls AddMenu1 unless isShortcutOver reports the home
 * row full. Every refresh rebinds each visible grid with a new ChildAdapter, so the grids pick up
 * the new flag and selection state.
 */
package com.galratec.personlife.business.home.allmenu.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.business.home.allmenu.MenuManageActivity;
import com.galratec.personlife.business.home.allmenu.drag.DragGridView;
import com.galratec.personlife.business.home.biz.MainRes;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 全部应用页下方按分组列出的全部功能（ExpandableListView）
 * 组：MenuManageActivity.init1 中依次处理的六组菜单；每组一个子项：该组功能的格子。
 * 浏览状态点格子打开该功能；编辑状态下未加入首页的格子显示"添加"，点击后加入首页应用。
 */
public class MenuParentAdapter1 extends BaseExpandableListAdapter {

    /**
     * 分组名称，顺序与 MenuManageActivity.init1 中的 zhjr、gsgj、khgl、yxgj、wd、hdlgl 一致
     */
    private static final String[] GROUP_NAMES = {"综合金融", "国寿工具", "客户管理", "营销工具", "我的", "活动量管理"};

    private MenuManageActivity mActivity;
    /**
     * Held by reference, not copied. Changes the activity makes to these groups show up on the
     * next refresh, and their order must match GROUP_NAMES.
     */
    private List<MainRes> mList;
    /**
     * Read only while rows are bound, so changing it without notifyDataSetChanged leaves visible
     * cells showing the old mode.
     */
    private boolean isEdit;

    public MenuParentAdapter1(MenuManageActivity activity, List<MainRes> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Rebinding all groups makes every visible grid show its add buttons and stop opening apps on
     * tap.
     */
    public void setEdit() {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups; the other methods call mList.get directly and rely on the
        // count reported here.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MainRes.AppInfoBean> appInfo = mList.get(groupPosition).getAppInfo();
        // One child row per non-empty group holds the whole grid. For example, a group with 7 apps
        // gives 1, and a group with none gives 0, so its header expands to nothing.
        return appInfo == null || appInfo.isEmpty() ? 0 : 1;
    }

    @Override
    public MainRes getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public List<MainRes.AppInfoBean> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, because the only child of a group is its entire app list.
        return mList.get(groupPosition).getAppInfo();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are plain positions, which shift when groups are added or removed.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_group, parent, false);
        }
        TextView tv_menu_group = (TextView) convertView.findViewById(R.id.tv_menu_group);
        // Groups beyond the six names get a blank header instead of an
        // ArrayIndexOutOfBoundsException.
        tv_menu_group.setText(groupPosition < GROUP_NAMES.length ? GROUP_NAMES[groupPosition] : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_child_grid, parent, false);
        }
        DragGridView gv_menu_child = (DragGridView) convertView.findViewById(R.id.gv_menu_child);
        final List<MainRes.AppInfoBean> apps = getChild(groupPosition, childPosition);
        // A new ChildAdapter on every bind, because a recycled row may last have shown another
        // group's grid or the other edit mode.
        gv_menu_child.setAdapter(new ChildAdapter(apps));
        gv_menu_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell taps do nothing in edit mode; there, the add button on each cell is the
                // only action.
                if (!isEdit) {
                    // apps is the list captured for this bind, so position indexes exactly the
                    // list the grid is showing.
                    mActivity.initUrl(apps.get(position));
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the grid row itself takes no child click; cell taps are handled by
        // the grid's own listener above.
        return false;
    }

    /**
     * 一组功能的格子
     */
    private class ChildAdapter extends BaseAdapter {
        /**
         * Shares the group's list without copying, so isSelect changes on its items appear the
         * next time cells are bound.
         */
        private List<MainRes.AppInfoBean> apps;

        ChildAdapter(List<MainRes.AppInfoBean> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            // Never built for a null list, because getChildrenCount returns 0 for null or empty
            // groups and no grid row is created for them.
            return apps.size();
        }

        @Override
        public MainRes.AppInfoBean getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_child, parent, false);
            }
            ImageView iv_menu_child_icon = (ImageView) convertView.findViewById(R.id.iv_menu_child_icon);
            TextView tv_menu_child_name = (TextView) convertView.findViewById(R.id.tv_menu_child_name);
            TextView tv_menu_child_add = (TextView) convertView.findViewById(R.id.tv_menu_child_add);
            final MainRes.AppInfoBean item = getItem(position);
            tv_menu_child_name.setText(item.getAppName());
            // Resetting the icon first covers apps with no icon URL, for which Picasso is never
            // called on this recycled cell.
            iv_menu_child_icon.setImageResource(R.drawable.default_icon_item_img);
            if (!TextUtils.isEmpty(item.getAppIconUrl())) {
                Picasso.with(parent.getContext()).load(item.getAppIconUrl())
                        .placeholder(R.drawable.default_icon_item_img)
                        .error(R.drawable.default_icon_item_img)
                        .into(iv_menu_child_icon);
            }
            if (isEdit) {
                tv_menu_child_add.setVisibility(View.VISIBLE);
                // Apps already on the home row get a grey 已添加 label and a disabled button, so the
                // click listener below does not fire for them.
                if (item.isSelect()) {
                    tv_menu_child_add.setText("已添加");
                    tv_menu_child_add.setTextColor(0xFF999999);
                    tv_menu_child_add.setBackgroundColor(0xFFEEEEEE);
                    tv_menu_child_add.setEnabled(false);
                } else {
                    tv_menu_child_add.setText("添加");
                    tv_menu_child_add.setTextColor(0xFFFFFFFF);
                    tv_menu_child_add.setBackgroundColor(0xFF1E88E5);
                    tv_menu_child_add.setEnabled(true);
                }
            } else {
                tv_menu_child_add.setVisibility(View.GONE);
            }
            // Set on every bind, but it only matters in edit mode, because the button is gone
            // otherwise.
            tv_menu_child_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capacity check comes before adding, so when the home row is full the tap
                    // only shows a toast.
                    if (mActivity.isShortcutOver()) {
                        Toast.makeText(mActivity, "首页应用已满，请先删除", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The label on this cell changes to 已添加 only when a later notifyDataSetChanged
                    // rebinds it with the updated isSelect.
                    mActivity.AddMenu1(item);
                }
            });
            return convertView;
        }
    }
}
