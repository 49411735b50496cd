package com.galratec.personlife.business.home.allmenu.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.R;
import com.galratec.personlife.business.home.allmenu.MenuManageActivity;
import com.galratec.personlife.business.home.biz.MainRes;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 全部应用页下方按分组列出的全部功能（ExpandableListView）
 * 组：MenuManageActivity.init1 中依次处理的六组菜单；子项：该组的功能。
 * 浏览状态点子项打开该功能；编辑状态下未加入首页的子项显示"添加"，点击后加入首页应用。
 */
public class MenuParentAdapter1 extends BaseExpandableListAdapter {

    /**
     * 分组名称，顺序与 MenuManageActivity.init1 中的 zhjr、gsgj、khgl、yxgj、wd、hdlgl 一致
     */
    private static final String[] GROUP_NAMES = {"综合金融", "国寿工具", "客户管理", "营销工具", "我的", "活动量管理"};

    private MenuManageActivity mActivity;
    private List<MainRes> mList;
    private boolean isEdit;

    public MenuParentAdapter1(MenuManageActivity activity, List<MainRes> list) {
        this.mActivity = activity;
        this.mList = list;
    }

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
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MainRes.AppInfoBean> appInfo = mList.get(groupPosition).getAppInfo();
        return appInfo == null ? 0 : appInfo.size();
    }

    @Override
    public MainRes getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public MainRes.AppInfoBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getAppInfo().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_group, parent, false);
        }
        TextView tv_menu_group = (TextView) convertView.findViewById(R.id.tv_menu_group);
        tv_menu_group.setText(groupPosition < GROUP_NAMES.length ? GROUP_NAMES[groupPosition] : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_child, parent, false);
        }
        ImageView iv_menu_child_icon = (ImageView) convertView.findViewById(R.id.iv_menu_child_icon);
        TextView tv_menu_child_name = (TextView) convertView.findViewById(R.id.tv_menu_child_name);
        TextView tv_menu_child_add = (TextView) convertView.findViewById(R.id.tv_menu_child_add);
        final MainRes.AppInfoBean item = getChild(groupPosition, childPosition);
        tv_menu_child_name.setText(item.getAppName());
        iv_menu_child_icon.setImageResource(R.drawable.default_icon_item_img);
        if (!TextUtils.isEmpty(item.getAppIconUrl())) {
            Picasso.with(parent.getContext()).load(item.getAppIconUrl())
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img)
                    .into(iv_menu_child_icon);
        }
        if (isEdit) {
            tv_menu_child_add.setVisibility(View.VISIBLE);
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
        tv_menu_child_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isShortcutOver()) {
                    Toast.makeText(mActivity, "首页应用已满，请先删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                mActivity.AddMenu1(item);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    mActivity.initUrl(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
