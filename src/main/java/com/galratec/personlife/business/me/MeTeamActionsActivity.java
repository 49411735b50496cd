/*
 * Shows a fixed team activity-volume screen: it inflates a static layout, sets the title and
 * enables slide-back, with no listeners or data loading of its own.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

public class MeTeamActionsActivity extends ToolBarActivity {

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // The parent is used only to resolve layout params; the caller attaches the returned view.
        View view = getLayoutInflater().inflate(R.layout.activity_me_action_team_actions, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("团队活动量");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
