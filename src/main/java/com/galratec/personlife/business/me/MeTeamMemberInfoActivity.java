/*
 * Shows one team member's profile screen. onCreate takes a MeTeamHierarchyItem from the launching
 * Intent. initView then finds the header views and five label-and-value rows and writes a fixed
 * label into each row. initData fills in the name from that item. Each row is its own layout
 * containing views with the same two ids, so its text views are found inside the row rather than
 * from the activity root.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.widget.CircleImageView;

import java.io.Serializable;

public class MeTeamMemberInfoActivity extends ToolBarActivity {

    public static final String KEY_MEMBER_INFO="MEMBER_INFO";

    /**
     * Stays null when the Intent has no MEMBER_INFO extra or holds some other Serializable type.
     * In that case initData leaves the name view as the layout set it.
     */
    private MeTeamHierarchyItem mItem;

    private CircleImageView mHeadImg;

    private TextView mNameTv;

    private TextView mPhoneNoTv;

    private View mMonthLayout;

    private View mYearLayout;

    private View mYearCountLayout;

    private View mShareLayout;

    private View mSeeLayout;

    private TextView mPrefixMonthTv;

    private TextView mPrefixYearTv;

    private TextView mPrefixYearCountTv;

    private TextView mPrefixShareTv;

    private TextView mPrefixSeeTv;


    private TextView mValueMonthTv;

    private TextView mValueYearTv;

    private TextView mValueYearCountTv;

    private TextView mValueShareTv;

    private TextView mValueSeeTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getSerializableExtra returns null for a missing key, and instanceof rejects both null
        // and any other class, so the cast below cannot throw.
        Serializable serializable=intent.getSerializableExtra(KEY_MEMBER_INFO);
        if(serializable!=null&&(serializable instanceof MeTeamHierarchyItem)){
            mItem=(MeTeamHierarchyItem)serializable;
        }
        // mItem is assigned before super.onCreate, so it is already set if the base class runs its
        // setup hooks from inside onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View v = getLayoutInflater().inflate(R.layout.activity_me_team_member, parent, false);
        return v;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("团队成员资料");
    }

    @Override
    protected void initView() {
        mHeadImg = (CircleImageView) findViewById(R.id.me_team_member_head_img_iv);
        mNameTv = (TextView) findViewById(R.id.me_team_member_name_tv);
        mPhoneNoTv = (TextView) findViewById(R.id.me_team_member_phone_no_tv);
        mMonthLayout = findViewById(R.id.me_team_member_month_layout);
        mYearLayout = findViewById(R.id.me_team_member_year_layout);
        mYearCountLayout = findViewById(R.id.me_team_member_year_count_layout);
        mShareLayout = findViewById(R.id.me_team_share_layout);
        mSeeLayout = findViewById(R.id.me_team_member_see_layout);
        // Each of the five rows must contain the prefix id; otherwise the lookup gives null and
        // the setText calls below throw a NullPointerException.
        mPrefixMonthTv = (TextView) findPrefix(mMonthLayout);
        mPrefixYearTv = (TextView) findPrefix(mYearLayout);
        mPrefixYearCountTv = (TextView) findPrefix(mYearCountLayout);
        mPrefixShareTv = (TextView) findPrefix(mShareLayout);
        mPrefixSeeTv = (TextView) findPrefix(mSeeLayout);

        mValueMonthTv = (TextView) findValue(mMonthLayout);
        mValueYearTv = (TextView) findValue(mYearLayout);
        mValueYearCountTv = (TextView) findValue(mYearCountLayout);
        mValueShareTv = (TextView) findValue(mShareLayout);
        mValueSeeTv = (TextView) findValue(mSeeLayout);

        mPrefixMonthTv.setText("本月业绩（元/件）");
        mPrefixYearTv.setText("年度业绩（元）");
        mPrefixYearCountTv.setText("年度件数");
        mPrefixShareTv.setText("本月分享国寿次数");
        mPrefixSeeTv.setText("本月拜访客户次数");

    }

    /**
     * Searches only inside parent, so one child id can repeat across rows and still resolve to
     * that row's own view.
     */
    private View findPrefix(View parent) {
        return parent.findViewById(R.id.me_team_member_prefix_tv);
    }

    private View findValue(View parent) {
        return parent.findViewById(R.id.me_team_member_prefix_value_tv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The null check covers a missing or wrongly typed extra.
        if (mItem != null) mNameTv.setText(mItem.getName());

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
