/*
 * Feeds order-list fragments to a ViewPager and titles each page from the tab at the same index.
 * setFragments and setTabs each copy into the adapter's own list, replacing any earlier contents.
 */
package com.galratec.personlife.business.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private List<OrderListFragment> mFragments = new ArrayList<>();
    private List<OrderTab> mTabs = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends OrderListFragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public List<OrderTab> getTabs() {
        return mTabs;
    }

    public void setTabs(List<OrderTab> tabs) {
        mTabs.clear();
        mTabs.addAll(tabs);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab list is indexed by the fragment position, so tabs must be set in the same order
        // and be at least as many as the fragments.
        OrderTab tab = mTabs.get(position);
        return tab.getName();
    }
}
