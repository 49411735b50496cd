/*
 * Shows a details screen as a vertical list of label/value rows. A subclass supplies an
 * AdapterItemHelper through onCreateAdapterItemHelper. initData stores it, asks it for the
 * SortItem list and hands that to refreshLayoutData, which rebuilds the rows in the container
 * found by initView. So initView must run before initData.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public abstract  class SimpleDetailsActivity<T extends Serializable> extends ToolBarActivity {

    /**
     * Container that refreshLayoutData empties and refills; it is null until initView runs.
     */
    private LinearLayout mContentView;
    /**
     * Set in initData; both buildSortItems overloads return an empty list while it is still null.
     */
    private AdapterItemHelper<T> mAdapterItemHelper;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_simple_order_des_layout, parent, false);
    }

    @Override
    protected void initView() {
        mContentView = (LinearLayout)findViewById(R.id.content_layout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Subclasses that override this must call super, otherwise no helper is created and no rows
     * are drawn.
     */
    @Override
    @CallSuper
    protected void initData() {
        mAdapterItemHelper = onCreateAdapterItemHelper();
        List<SortItem> items = mAdapterItemHelper.buildItems();
        refreshLayoutData(items);
    }

    public List<SortItem> buildSortItems(T details) {
        return mAdapterItemHelper == null ? Collections.emptyList() : mAdapterItemHelper.buildItems(details);
    }

    public List<SortItem> buildSortItems() {
        return mAdapterItemHelper == null ? Collections.emptyList() : mAdapterItemHelper.buildItems();
    }

    /**
     * Replaces every row: it removes the existing views, then inflates one row per item, in list
     * order. The first item uses the header layout with its own view ids and the rest use the
     * plain row layout. An empty list leaves the container empty.
     */
    @Keep
    public void refreshLayoutData(List<SortItem> items) {
        mContentView.removeAllViews();
        for(int i=0; i<items.size(); i++) {
            final SortItem item = items.get(i);
            final View view;
            final TextView keyTv;
            final TextView valueTv;
            if (i == 0) {
                view = getLayoutInflater().inflate(R.layout.item_simple_order_des_head,mContentView, false);
                keyTv = (TextView) view.findViewById(R.id.bdhp);
                valueTv = (TextView) view.findViewById(R.id.me_car_des_bdh_tv);
            } else {
                view = getLayoutInflater().inflate(R.layout.item_simple_order_des,mContentView, false);
                keyTv = (TextView) view.findViewById(R.id.prefix_tv);
                valueTv = (TextView) view.findViewById(R.id.value_tv);
            }

            // Any name containing the coverage-amount term gets one fixed label with the yuan unit
            // instead of its own text.
            if (item.getName().contains("保额")) {
                keyTv.setText("保额（元）:");
            } else {
                keyTv.setText(item.getName());
            }
            valueTv.setText(item.getValue());
            mContentView.addView(view);
        }
    }

    /**
     * create an instance of AdapterItemHelper<T>, used by {@link #initData()} to build the items
     * @return
     */
    public abstract AdapterItemHelper<T> onCreateAdapterItemHelper();

}
