/*
 * Shows the points-rules screen by reusing the help-detail layout and filling its text view with a
 * fixed string resource. The base activity's hooks drive it, and initData reads the text view that
 * initView finds. initView must therefore run first, or mContentTv is still null.
 */
package com.galratec.personlife.business.me;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * 积分规则
 */
public class MeMyScoreRuleActivity extends ToolBarActivity {

    private TextView mContentTv;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // With attachToRoot false, the inflater returns the inflated view itself and leaves
        // attaching it to the parent to the caller.
        return getLayoutInflater().inflate(R.layout.activity_me_help_des_layout, parent, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("积分规则");
    }

    @Override
    protected void initView() {
        mContentTv = findViewByID(R.id.me_help_content_tv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Loads the text from resources, so the rules change with the app's strings and locale,
        // not with any request.
        mContentTv.setText(R.string.me2_score_rule);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
