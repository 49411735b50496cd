/*
 * Builds a full-width bottom dialog whose title is hidden and whose body is a two-column grid of
 * two birthday tools, each an icon with a label. The constructor adjusts the window's layout
 * parameters. onCreate sets up the RecyclerView and its BirthdayDialogAdapter, then calls the
 * abstract onCreate() hook last so subclasses can finish setup.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.adapter.BirthdayDialogAdapter;
import com.galratec.personlife.business.clientoperate.model.ToolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 生日 自定义带图片文字  对话框
 */

public abstract class BirthdayDialogBottom extends FreeDialog {
    public RecyclerView rv_yxgjx;
    public List<ToolBean> mDatas;
    public Context mContext;
    public BirthdayDialogAdapter adapter;

    public BirthdayDialogBottom(Context context) {
        this(context, R.layout.dialog_bottom);
    }

    public BirthdayDialogBottom(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        Window window = getWindow();
        // The fields are written on the attribute object returned by the window; the position is
        // zeroed, the width spans the parent and the height wraps the content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewByID(R.id.tv_title).setVisibility(View.GONE);

        rv_yxgjx = (RecyclerView) findViewByID(R.id.rv_yxgjx);
        LinearLayoutManager layoutManager=new GridLayoutManager(mContext,2);
        rv_yxgjx.setLayoutManager(layoutManager);
        // The adapter must exist before initDatas runs, because initDatas hands it the list.
        adapter = new BirthdayDialogAdapter();
        initDatas();
        rv_yxgjx.setAdapter(adapter);
        // Called after the adapter is attached, so a subclass sees the populated grid.
        onCreate();
    }

    private void initDatas() {
        mDatas = new ArrayList<>();
        ToolBean b1 = new ToolBean(R.drawable.yxgjx_hk, "贺卡");
        ToolBean b2 = new ToolBean(R.drawable.birthday_icon, "生日礼物");
        mDatas.add(b1);
        mDatas.add(b2);
        adapter.setList(mDatas);
    }

    protected abstract void onCreate();
}
