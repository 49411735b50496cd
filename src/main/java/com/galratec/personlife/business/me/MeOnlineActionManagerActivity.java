/*
 * An entry menu for the online activity-volume features, built as a list of title and
 * target-screen pairs. initData fills the adapter from createData, and setListener then attaches
 * the click handler, so initData must run first. A tap opens the item's target screen and, for the
 * statistics screen, sends a usage event first. A tap at position 1 shows a team dialog on an even
 * random draw instead of navigating.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.RecycleViewActivity;
import com.galratec.personlife.dialog.MeActionTeamDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 我的界面线上活动量管理入口
 */

public class MeOnlineActionManagerActivity extends RecycleViewActivity {

    /**
     * One menu row: the title to show and the activity class to start when it is tapped.
     */
    class ActionItem{
        String title;
        Class targetActivity;

        public ActionItem(String title, Class targetActivity){
            this.title = title;
            this.targetActivity = targetActivity;
        }
    }

    class ActionAdapter extends BaseRecycleAdapter<ActionItem> {

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            TextView mTitle = (TextView) holder.itemView.findViewById(R.id.me_onine_action_entry_item_title);
            ActionItem item = (ActionItem) getItem(position);
            mTitle.setText(item.title);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_me_action_entry_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to hold
            // the inflated row.
            return new RecyclerView.ViewHolder(v) {
            };
        }
    }

    private ActionAdapter mAdapter;

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("活动量管理");
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ActionItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ActionItem itemData) {
                // nextInt(10) yields 0 to 9, and 5 of those 10 values are even, so about half of
                // the taps at position 1 show the dialog. The other taps fall through to normal
                // navigation.
                if (position==1 && new Random().nextInt(10)%2==0){
                    MeActionTeamDialog dialog = new MeActionTeamDialog();
                    dialog.show(getFragmentManager(), MeActionTeamDialog.class.getSimpleName());
                }else if (itemData!=null && itemData.targetActivity!=null){
                    sendEventStatistics(itemData);
                    Intent intent = new Intent(MeOnlineActionManagerActivity.this, itemData.targetActivity);
                    IntentUtil.startActivity(MeOnlineActionManagerActivity.this, intent);
                }
            }
        });
    }

    private void sendEventStatistics(ActionItem itemData){
        Class target = itemData.targetActivity;
        // Only the statistics screen sends an event and a log line. Other targets open without
        // either.
        if (target == MeActionStatisticsActivity.class){
            UserEventStatisticsManager.getInstance().sendMeAction("我的活动量统计", new String[]{"xianshanghuodong", "wodehuodongliang"});
            LogUtil.i("埋点统计=>我的界面-线上活动量管理-三级栏目-我的活动量统计");
        }
    }

    @Override
    protected void initData() {
        // setListener uses mAdapter, so the adapter must be created here before the listener is
        // attached.
        mAdapter = new ActionAdapter();
        mAdapter.setList(createData());
        RecyclerView mRecycleView = getRecyclerView();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private List<ActionItem> createData(){
        List<ActionItem> ls = new ArrayList<>();
        // The menu currently has this single entry. Its order in the list sets the position that
        // onItemClick receives.
        ActionItem item1 = new ActionItem("我的活动量统计", MeActionStatisticsActivity.class);
        ls.add(item1);

        return ls;
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
