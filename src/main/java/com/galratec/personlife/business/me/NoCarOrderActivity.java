/*
 * Hosts the non-car order list. It inflates the shared order layout, hides that layout's list
 * header, and places a NoCarOrderListFragment in the content container. Paging and requests live
 * in the fragment; this activity's listener and data hooks do nothing.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class NoCarOrderActivity extends ToolBarActivity {

    private LinearLayout me_order_list_head_layout;
    private NoCarOrderListFragment fragment;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_order_che_xian, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("非车险订单");

    }

    @Override
    protected void initView() {
        me_order_list_head_layout = (LinearLayout) findViewByID(R.id.me_order_list_head_layout);
        // The layout has a header row that this screen does not use, so it is hidden rather than
        // removed.
        me_order_list_head_layout.setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragment = new NoCarOrderListFragment();
        // replace drops any fragment already in the container. commit is asynchronous, so the
        // fragment's views do not exist yet when initView returns.
        transaction.replace(R.id.order_list_content_layout, fragment).commit();
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
