/*
 * Base for order screens that show several order lists under swipeable tabs. Subclasses supply the
 * tab descriptions and the matching OrderListFragment pages. initData puts both into one
 * OrderPagerAdapter and binds the TabLayout to the ViewPager. The toolbar title is left blank
 * here.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的订单列表界面
 */
public abstract class CommonOrderActivity extends ToolBarActivity {

    private OrderPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<OrderTab> mTabs = new ArrayList<>();

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.fragment_me_order_list_layout, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {

    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.order_list_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.order_list_view_pager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Tabs are copied into mTabs after clearing it, so a repeated initData does not duplicate
        // them; the adapter receives the subclass list directly.
        List<OrderTab> orderTabs = onCreateTabs();
        mTabs.clear();
        mTabs.addAll(orderTabs);

        List<? extends OrderListFragment> viewPages = onCreateViewPages();
        mPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setTabs(orderTabs);
        mPagerAdapter.setFragments(viewPages);

        for (OrderTab tab : mTabs) {
            mTabLayout.addTab(mTabLayout.newTab());
        }

        mViewPager.setAdapter(mPagerAdapter);
        // With autoRefresh set to true, the TabLayout rebuilds its tabs from the adapter's page
        // titles whenever the adapter's data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
    }

    @Override
    public void onClick(View v) {

    }

    public abstract List<OrderTab> onCreateTabs();

    public abstract List<? extends OrderListFragment> onCreateViewPages();
}
