/*
 * Pages a fixed set of fragments for a ViewPager, each with a tab title; both lists are replaced
 * wholesale through the two setters.
 */
package com.galratec.personlife.business.finance;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.selvenor.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> mTabs = new ArrayList<>();

    public ProductViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by index, so tabs must hold at least as many entries as
        // fragments.
        return mTabs.get(position);
    }

    /**
     * Copies the list without notifying the pager, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setFragments(List<BaseFragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
    }

    public void setTabs(List<String> tabs) {
        mTabs.clear();
        mTabs.addAll(tabs);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager drop and recreate all pages on each
        // notifyDataSetChanged, so a replaced fragment list actually shows.
        return PagerAdapter.POSITION_NONE;
    }
}
