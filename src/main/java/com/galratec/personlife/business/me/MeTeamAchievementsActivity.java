/*
 * Hosts a team-achievements screen whose layout embeds a MeAchievementsFragment. After the view is
 * inflated, initData finds that fragment by id and switches it to read-only.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class MeTeamAchievementsActivity extends ToolBarActivity {

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_me_team_achievements, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("团队业绩");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The layout must hold a MeAchievementsFragment under this id; if the lookup returns null,
        // the next line throws NullPointerException.
        MeAchievementsFragment meAchievementsFragment = (MeAchievementsFragment) getSupportFragmentManager().findFragmentById(R.id.me_team_achievements_fragmen);
        meAchievementsFragment.setReadOnly(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
