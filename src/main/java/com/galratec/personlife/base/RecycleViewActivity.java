/*
 * Activity whose whole content area is a single XRecyclerView built in code to fill its parent.
 * initView and onClick are empty, so subclasses only need to attach an adapter and listeners
 * through getRecyclerView.
 */
package com.galratec.personlife.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 内容为一个列表（XRecyclerView）的界面基类，子类通过 getRecyclerView() 设置适配器
 */
public abstract class RecycleViewActivity extends ToolBarActivity {

    private XRecyclerView mRecyclerView;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup viewParent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
