package com.galratec.personlife.widget.expandableadapter.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 基于RecyclerView的多布局列表处理
 *
 * @param <T> 为该条目所映射的Model
 */
public abstract class AbstractAdapterItem<T> {

    /**
     * 初始化item的控件
     */
    public abstract void onBindViews(View root);

    /**
     * 设置item控件的参数，内容等
     */
    public abstract void onSetViews();

    /**
     * 更新item控件，在这一步处理和Model相关的数据
     */
    public abstract void onUpdateViews(T model, int position);

    /**
     * 获得该item的布局id
     */
    @LayoutRes
    public abstract int getLayoutResId();



}
