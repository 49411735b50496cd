/*
 * Car insurance order screen that only hosts a CarOrderListFragment. The fragment does all the
 * loading and display, and this activity has no listeners, click handling or data of its own.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * 车险订单
 */

public class CarOrderActivity extends ToolBarActivity {

    private CarOrderListFragment fragment;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_order_che_xian, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("车险订单");
    }

    @Override
    protected void initView() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new CarOrderListFragment();
        // replace places the fragment into the container of the inflated layout. Because commit is
        // asynchronous, the fragment is attached only after initView returns.
        fragmentTransaction.replace(R.id.order_list_content_layout, fragment)
                .commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
