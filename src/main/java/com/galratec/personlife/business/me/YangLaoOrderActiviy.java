/*
 * Pension order screen that gives CommonOrderActivity three tabs (all, succeeded, failed) and one
 * PensionOrderListFragment per tab.
 */
package com.galratec.personlife.business.me;

import java.util.ArrayList;
import java.util.List;

public class YangLaoOrderActiviy extends CommonOrderActivity {
    /**
     * Only onCreateTabs fills this list, so onCreateViewPages must run after it. A second
     * onCreateTabs call would append duplicates and double the pages.
     */
    private ArrayList<OrderTab> mOrderTabs = new ArrayList<>();
    int PENSION = 3;

    @Override
    public List<OrderTab> onCreateTabs() {
        ArrayList<OrderTab> ls = new ArrayList<>();

        // The all tab passes null as its status and the other two pass "0" and "1"; all three pass
        // PENSION.
        OrderTab tab1 = new OrderTab("全部", PENSION, null);
        OrderTab tab2 = new OrderTab("交易成功", PENSION, "0");
        OrderTab tab3 = new OrderTab("交易失败", PENSION, "1");

        ls.add(tab1);
        ls.add(tab2);
        ls.add(tab3);

        mOrderTabs.addAll(ls);
        return ls;
    }

    @Override
    public List<? extends OrderListFragment> onCreateViewPages() {
        List<PensionOrderListFragment> fragments = new ArrayList<>();
        for(OrderTab orderTab : mOrderTabs) {
            PensionOrderListFragment fragment = (PensionOrderListFragment) PensionOrderListFragment.newInstance(PensionOrderListFragment.class, orderTab);
            fragments.add(fragment);
        }
        return  fragments;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
