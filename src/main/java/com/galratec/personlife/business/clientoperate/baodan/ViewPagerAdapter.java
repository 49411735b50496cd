/*
 * Pager adapter over a list of BaoDanFragment pages, which setFragments replaces as a whole. Each
 * page title comes from its fragment. Every call to getPageTitle for positions 0, 1 or 2 also
 * sends a user-event statistic and writes a log line, so the event count follows how often the
 * pager UI asks for titles.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaoDanFragment> mFragments;


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<>();
    }

    @Override
    public BaoDanFragment getItem(int position) {
        return mFragments.get(position);
    }


    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            UserEventStatisticsManager.getInstance().sendClientAction("全部",
                    new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "quanbu"});
            LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-五级栏目-全部");
        } else if (position == 1) {
            UserEventStatisticsManager.getInstance().sendClientAction("国寿保单",
                    new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "guoshoubaodan"});

            LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-五级栏目-国寿保单");
        } else if (position == 2) {
            UserEventStatisticsManager.getInstance().sendClientAction("其它保单",
                    new String[]{"quanbu", "kehuxinxi", "baodanzhengli", "qitabaodan"});

            LogUtil.i("埋点统计=>客户经营-全部-客户信息-保单整理-五级栏目-其它保单");
        }

        return mFragments.get(position).getmTitleTab();
    }

    public void setFragments(List<BaoDanFragment> fragments) {
        // Copies the fragments into the adapter's own list, so later changes to the caller's list
        // do not alter the pages. This method does not call notifyDataSetChanged itself.
        this.mFragments.clear();
        this.mFragments.addAll(fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged. All pages are then rebuilt from the current list instead of being
        // kept by position.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Only a NullPointerException from the superclass's finishUpdate is logged and
            // swallowed. Any other exception still propagates.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            LogUtil.e("Catch the NullPointerException in FragmentStatePagerAdapter.finishUpdate");
        }
    }


}
