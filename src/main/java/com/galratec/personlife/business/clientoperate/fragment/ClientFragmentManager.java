/*
 * Switches the client screen's container R.id.fl_content between AllFragment (tab 0) and
 * GroupFragment (tab 1). Each switch creates a new fragment, hands it a scroll listener and
 * commits a tag-named replace. Callers can then get the fragment that is showing through its tag.
 */
package com.galratec.personlife.business.clientoperate.fragment;

import android.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.fragment.group.GroupFragment;

import java.util.ArrayList;

public class ClientFragmentManager {
    private int currTab;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ArrayList<BaseFragment> fragmentList;
    private Fragment tempFragment;

    public ClientFragmentManager(FragmentManager manager) {
        this.manager = manager;
        // -1 means no tab has been selected yet.
        currTab=-1;
    }

    public AllFragment getClildAllFragment(){
        AllFragment allFragment= (AllFragment) manager.findFragmentByTag("AllFragment");
        // Returns null while the other tab is showing, because replace removed this one.
        if (allFragment==null){
            return null;
        }
        return allFragment;
    }
    public GroupFragment getClildGroupFragment(){
        GroupFragment groupFragment= (GroupFragment) manager.findFragmentByTag("GroupFragment");
        if (groupFragment==null){
            return null;
        }
        return groupFragment;
    }
    //切换到指定的子Fragment
    public void setCurrentTab(int n, OnRVScrollListener onRVScrollListener, OnGroupScrollListener onGroupListScrollListener){
        // A tab other than 0 or 1 still updates currTab but commits nothing.
        transaction=manager.beginTransaction();
        currTab=n;
        switch (n){
            case 0:
                AllFragment allFragment=new AllFragment();
                allFragment.setOnScrollListener(onRVScrollListener);
                // commitAllowingStateLoss lets the switch happen even after the activity state is
                // saved.
                transaction.replace(R.id.fl_content,allFragment,"AllFragment").commitAllowingStateLoss();
                break;
            case 1:
                GroupFragment groupFragment=new GroupFragment();
                groupFragment.setOnScrollListener(onGroupListScrollListener);
                transaction.replace(R.id.fl_content,groupFragment,"GroupFragment").commitAllowingStateLoss();
                break;
        }
    }

    public int getCurrTab() {
        return currTab;
    }
}
