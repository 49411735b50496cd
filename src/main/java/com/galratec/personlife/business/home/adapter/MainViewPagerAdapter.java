/*
 * Provides four pages for a view pager: home, finance, client and me. getItem creates the fragment
 * for a position and records the newest instance of each kind in a field, and the getters let
 * callers reach those pages.
 */
package com.galratec.personlife.business.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.business.clientoperate.ClientFragment;
import com.galratec.personlife.business.finance.FinanceFragment;
import com.galratec.personlife.business.home.HomeFragment;
import com.galratec.personlife.business.me.MeFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * These fields are set only inside getItem. FragmentPagerAdapter calls getItem only when its
     * FragmentManager has no fragment for that position, so a field stays null until its page has
     * been created through this adapter.
     */
    private BaseFragment currHomeFragment, currFinanceFragment, currClientFragment, currMeFragment;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment = null;

        // A position outside 0 to 3 matches no case and returns null.
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                currHomeFragment = fragment;
                break;
            case 1:
                fragment = new FinanceFragment();
                currFinanceFragment =  fragment;
                break;
            case 2:
                fragment = new ClientFragment();
                currClientFragment = fragment;
                break;
            case 3:
                fragment = new MeFragment();
                currMeFragment = fragment;
                break;
        }

        return fragment;
    }

    public BaseFragment getCurrHomeFragment() {
        return currHomeFragment;
    }

    public BaseFragment getCurrFinanceFragment() {
        return currFinanceFragment;
    }

    public BaseFragment getCurrClientFragment() {
        return currClientFragment;
    }

    public BaseFragment getCurrMeFragment() {
        return currMeFragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; each position below this count has a case there.
        return 4;
    }
}
