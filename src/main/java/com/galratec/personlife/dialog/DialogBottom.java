/*
 * Abstract dialog that spans the screen width, with a horizontal RecyclerView of five fixed tool
 * entries, each an icon resource with a label. The constructor keeps the context for the layout
 * manager. onCreate fills the adapter before attaching it and then calls the abstract onCreate for
 * subclass setup.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.adapter.GalleryAdapter;
import com.galratec.personlife.business.clientoperate.model.ToolBean;

import java.util.ArrayList;
import java.util.List;

public abstract class DialogBottom extends FreeDialog {
    public GalleryAdapter adapter;
    public List<ToolBean> mDatas;
    public RecyclerView rv_yxgjx;

    public DialogBottom(Context context, int theme) {
        super(context, theme);
        // Saved before onCreate runs, because onCreate uses it to build the LinearLayoutManager.
        mContext=context;
        /*获取Window对象*/
        Window win = getWindow();
        /*设置Window的属性*/
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    public DialogBottom(Context context) {
        this(context, R.layout.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rv_yxgjx = (RecyclerView) findViewByID(R.id.rv_yxgjx);
        //初始化控件
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yxgjx.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initDatas, which hands it the list.
        adapter = new GalleryAdapter();
        initDatas();
        rv_yxgjx.setAdapter(adapter);
        onCreate();
    }
    /**
     * Builds a new list each time, with five entries in a fixed display order, and gives it to the
     * adapter.
     */
    private void initDatas()
    {
        mDatas = new ArrayList<>();

        ToolBean b1 = new ToolBean(R.drawable.yxgjx_hb,"海报");
        ToolBean b2 = new ToolBean(R.drawable.yxgjx_hk,"贺卡");
        ToolBean b3 = new ToolBean(R.drawable.yxgjx_hd,"活动");
        ToolBean b4 = new ToolBean(R.drawable.yxgjx_cs,"测试");
        ToolBean b5 = new ToolBean(R.drawable.yxgjx_zx,"赠险");

        mDatas.add(b1);
        mDatas.add(b2);
        mDatas.add(b3);
        mDatas.add(b4);
        mDatas.add(b5);

        adapter.setList(mDatas);
    }
    public Context mContext;
    protected abstract void onCreate();

}
