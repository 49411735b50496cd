/*
 * Hosts a two-tab message screen: a TabLayout above a child MsgListFragment that comes from the
 * fragment_msg layout. Selecting a tab hands the list fragment a freshly built sample list: the
 * first tab gets create1 and the second gets create2. The list fragment is looked up in initView
 * and used in setListener, so initView has to run before setListener.
 */
package com.galratec.personlife.business.msg;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * msg嵌套msg
 */
public class MsgFragment extends BaseFragment {

    private TabLayout mMsgTablayout;
    private MsgListFragment mMsgListFragment;


    @Override
    protected int getRootView() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(View view) {
        mMsgTablayout = (TabLayout) view.findViewById(R.id.msg_tablayout);
        // Found by id in the child fragment manager, so fragment_msg must declare it; if the
        // lookup returns null, the first tab selection fails.
        mMsgListFragment = (MsgListFragment) getChildFragmentManager().findFragmentById(R.id.msg_list_fragment);
        // Tabs are added unselected so that none is selected before the listener exists; the
        // explicit select() in setListener then fires onTabSelected for the first tab.
        mMsgTablayout.addTab(mMsgTablayout.newTab().setText("热点推送"), false);
        mMsgTablayout.addTab(mMsgTablayout.newTab().setText("增值服务"), false);
    }

    @Override
    protected void setListener() {
        mMsgTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                // Position 0 loads create1 and position 1 loads create2; any other position leaves
                // the list unchanged.
                switch (position) {
                    case 0:
                        mMsgListFragment.notifyDataSetChanged(create1());
                        break;
                    case 1:
                        mMsgListFragment.notifyDataSetChanged(create2());
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selecting after the listener is attached loads the first tab's list at start-up. If tab
        // 0 were already selected, select() would call onTabReselected instead and nothing would
        // load.
        mMsgTablayout.getTabAt(0).select();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }



    /**
     * Builds ten entries by alternating two Msg objects, so the list holds the same two instances
     * five times each; changing one entry shows in every copy of it.
     */
    private List<Msg> create1() {
        List<Msg> msgs = new ArrayList<>();
        Msg m1 = new Msg("要闻", "示例保险隆重推出“示例保险-示例银行联名借记卡”  “示例保险一账通” 应用", "保险银行产品一体化大胆试水 示例保险隆重推出", "https://www.insurer.example/zhuzhan/resource/cms/2017/06/img_pc_site/2017060813575691022.jpg", "2017-02-09");
        Msg m2 = new Msg("最新", "创新驱动 示例保险“一站式” 直付理赔服务已覆盖1110余万人", "创新驱动 示例保险“一站式” 直付理赔服务已覆盖1110余万人", "https://www.insurer.example/zhuzhan/resource/cms/2017/06/img_pc_site/2017060813512330081.jpg", "2017-02-08");
        msgs.add(m1);
        msgs.add(m2);
        msgs.add(m1);
        msgs.add(m2);
        msgs.add(m1);
        msgs.add(m2);
        msgs.add(m1);
        msgs.add(m2);
        msgs.add(m1);
        msgs.add(m2);
        return msgs;
    }

    /**
     * Builds nine entries that are all the same Msg instance.
     */
    private List<Msg> create2() {
        List<Msg> msgs = new ArrayList<>();
        Msg m2 = new Msg("活动", "滴滴一下，示例保险到达！", "滴滴一下，示例保险到达！送您更多保障~~", "https://www.insurer.example/zhuzhan/resource/cms/2017/06/img_pc_site/2017062211240071125.jpg", "2017-02-08");
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        msgs.add(m2);
        return msgs;
    }
}
