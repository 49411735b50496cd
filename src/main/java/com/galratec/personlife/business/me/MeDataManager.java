/*
 * Builds the fixed list of entries for the personal menu. Parallel arrays of label, icon,
 * clickable flag and target activity are combined by index into MeItem objects once, in the
 * constructor, and getMeItems returns that same list each time.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.R;
import com.galratec.personlife.business.me.help.MyHelpActivity;
import com.galratec.personlife.web.IgouWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MeDataManager {

    private List<MeItem> mMeItems = new ArrayList<>();
    private String[] hintTxts = {"我的订单", "我的任务", "线上活动量管理", "我的团队", "帮助", "意见反馈", "互动专员", "礼品专区"};
    private String[] valueTxts = {"", "", "", "", "", "", "",};
    private int[] iconImgIds = {R.drawable.me_icon_order, R.drawable.me_icon_task, R.drawable.me_icon_action, R.drawable.me_icon_team, R.drawable.me_icon_help, R.drawable.me_icon_suggestion, R.drawable.me_icon_attache, R.drawable.me_icon_gift};
    /**
     * The loop runs over clickables, so its length of 8 sets the item count. hintTxts, iconImgIds
     * and targets each hold 8 entries in the same order, so a new entry has to go into every one
     * of these arrays at the same index.
     */
    private Boolean[] clickables = {true, true, true, true,true, true, true, true};
    private Class[] targets = {MeOrderCategoryActivity.class, MeMyTaskActivity.class, MeOnlineActionManagerActivity.class, MeTeamActivity.class, MyHelpActivity.class, MeFeedbackActivity.class, MeBindActivity.class, IgouWebViewActivity.class};

    public MeDataManager() {
        init();
    }

    public List<MeItem> getMeItems() {
        return mMeItems;
    }

    private void init() {
        for (int i = 0; i < clickables.length; i++) {
            MeItem item = new MeItem(iconImgIds[i], hintTxts[i], "", i, clickables[i]);
            item.setTargetActivity(targets[i]);
            mMeItems.add(item);
        }
    }
}
