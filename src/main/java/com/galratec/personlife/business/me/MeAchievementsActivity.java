/*
 * Shows the performance screen by placing a MeAchievementsFragment in its content area. initData
 * reads an optional DumiYejiEntry from the launching intent and hands it, or null, to the
 * fragment, which then picks the period to show.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.robot.DumiYejiEntry;

import java.io.Serializable;

/**
 * 本类描述：【我的界面】-【查看业绩界面】
 */

public class MeAchievementsActivity extends ToolBarActivity {

    /**
     * Intent extra key under which callers put a DumiYejiEntry.
     */
    public static String KEY_YE_JI_DATA = "KEY_YE_JI_DATA";

    private DumiYejiEntry mYejiEntry;

    @Override
    protected View onCreateView(Bundle bundle, ViewGroup view) {
        View v = getLayoutInflater().inflate(R.layout.activity_me_achievements, view, false);

        return v;
    }

    @Override
    protected void setActivityTitle(TextView textView) {
        textView.setText("我的业绩");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(KEY_YE_JI_DATA);
        // A missing extra or a value of another type leaves mYejiEntry null, and the fragment then
        // defaults to month mode.
        if (serializable != null && serializable instanceof DumiYejiEntry) {
            mYejiEntry = (DumiYejiEntry) serializable;
        }
        // replace discards any fragment already in fragment_content, so a second initData call
        // swaps in a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, MeAchievementsFragment.newInstance(mYejiEntry))
                .commit();

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
