/*
 * Shows the activity-count statistics screen, whose fragment is declared in the layout; initView
 * only looks that fragment up by id and keeps a reference. The other setup hooks and the click
 * handler do nothing, and slide-back is enabled.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * 我的界面--活动量统计界面
 */

public class MeActionStatisticsActivity extends ToolBarActivity {

    private MeActionStatisticsFragment mStatisticsFragment;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup view) {
        View v = getLayoutInflater().inflate(R.layout.activity_me_action_statistics, view, false);
        return v;
    }

    @Override
    protected void setActivityTitle(TextView textView) {
        textView.setText("活动量统计");
    }

    @Override
    protected void initView() {
        // findFragmentById returns null if the layout holds no fragment with this id, and the cast
        // then yields null.
        mStatisticsFragment = (MeActionStatisticsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.me_action_statistics_fragment);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
