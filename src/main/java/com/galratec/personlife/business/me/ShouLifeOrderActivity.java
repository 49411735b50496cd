/*
 * Order screen with four tabs that all use order type LIFE_INSURANCE_PHONE and differ only in
 * state, with one LifeOrderListFragment per tab.
 */
package com.galratec.personlife.business.me;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShouLifeOrderActivity extends CommonOrderActivity{
    /**
     * Filled by onCreateTabs and read by onCreateViewPages, so tabs must be created before pages.
     * Each further onCreateTabs call appends the four tabs again, doubling the pages.
     */
    private List<OrderTab> mTabs = new ArrayList<>();
    int LIFE_INSURANCE_PHONE = 7;
    @Override
    public List<OrderTab> onCreateTabs() {
        List<OrderTab> lsl=new ArrayList<>();

        OrderTab  ltab1=new OrderTab("全部",LIFE_INSURANCE_PHONE,OrderTab.State.ALL_ORDER_LIFE_PHONE);
        OrderTab  ltab2=new OrderTab("成功",LIFE_INSURANCE_PHONE,OrderTab.State.SUCCEED_FINISHED);
        OrderTab  ltab3=new OrderTab("处理中",LIFE_INSURANCE_PHONE,OrderTab.State.PROCESSING_OTHER);
        OrderTab  ltab4=new OrderTab("失败",LIFE_INSURANCE_PHONE,OrderTab.State.FAIL_CANCEL);
        lsl.add(ltab1);
        lsl.add(ltab2);
        lsl.add(ltab3);
        lsl.add(ltab4);
        mTabs.addAll(lsl);

        return lsl;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("寿险电销订单");
    }

    @Override
    public List<? extends OrderListFragment> onCreateViewPages() {
        List<LifeOrderListFragment> fragments = new ArrayList<>();
        for (OrderTab tab : mTabs) {
            // Each fragment gets its own tab in its arguments; newInstance returns null if
            // reflection fails.
            LifeOrderListFragment fragment = LifeOrderListFragment.newInstance(LifeOrderListFragment.class,tab);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
