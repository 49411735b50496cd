/*
 * Screen that shows the team hierarchy fragment inside R.id.fragment_content, with two buttons
 * that open the team achievements and team activity screens. initView looks up both buttons and
 * swaps in the fragment. setListener uses the fields that initView fills, so it must run after
 * initView or the listeners would be set on null. Both buttons are routed to onClick, which tells
 * them apart by comparing references.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * 我的团队：团队层级（MeTeamHierarchyFragment），以及团队业绩、团队活动量的入口
 */
public class MeTeamActivity extends ToolBarActivity {

    private View mAchievementsBtn;//团队业绩
    private View mActionsBtn;//团队活动量

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_me_team, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("我的团队");
    }

    @Override
    protected void initView() {
        mAchievementsBtn = findViewById(R.id.me_team_achievements_btn);
        mActionsBtn = findViewById(R.id.me_team_actions_btn);
        // replace rather than add, so running this a second time leaves one hierarchy fragment in
        // the container instead of stacking two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, new MeTeamHierarchyFragment())
                .commit();
    }

    @Override
    protected void setListener() {
        mAchievementsBtn.setOnClickListener(this);
        mActionsBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == mAchievementsBtn) {
            startActivity(MeTeamAchievementsActivity.class);
        } else if (v == mActionsBtn) {
            startActivity(MeTeamActionsActivity.class);
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
