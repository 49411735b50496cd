/*
 * Hosts a YuYueOrderListFragment inside the toolbar activity: onCreateView inflates the order
 * layout, initView hides its head layout and swaps the fragment into the content area, and
 * slide-back is enabled.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class LongYuYueOrderActivity extends ToolBarActivity {

    private LinearLayout me_order_list_head_layout;

    private YuYueOrderListFragment fragment;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View v = getLayoutInflater().inflate(R.layout.activity_order_che_xian,parent,false);
        return v;
    }

    @Override
    protected void setActivityTitle(TextView textView) {
        textView.setText("长险预约订单");
    }


    @Override
    protected void initView() {
        me_order_list_head_layout = (LinearLayout) findViewByID(R.id.me_order_list_head_layout);
        // The head layout is hidden here, so only the fragment's content is shown below the
        // toolbar.
        me_order_list_head_layout.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new YuYueOrderListFragment();
        // replace discards any fragment already in the container, and each initView call creates a
        // fresh fragment.
        transaction.replace(R.id.order_list_content_layout,fragment).commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
