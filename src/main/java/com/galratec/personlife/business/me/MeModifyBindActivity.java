/*
 * Fills the me_bind_modify_content container with a phone fragment or a user-number fragment
 * chosen from intent extras. All of the work happens in setActivityTitle: it reads KEY_BIND_TYPE,
 * KEY_BIND_NO_VALUE and KEY_ACTIVITY_TITLE, sets the title, and picks bind mode when no current
 * number is passed or modify mode when one is. The other lifecycle hooks are empty.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;

/**
 * @功能 绑定手机号或者工号的界面。
 */
@Deprecated
public class MeModifyBindActivity extends ToolBarActivity {

	/**
	 * Holds the currently bound number; an empty or missing value selects the bind variant of the
	 * fragment.
	 */
	public static final String KEY_BIND_NO_VALUE = "KEY_BIND_NO_VALUE";
	public static final String KEY_BIND_TYPE = "KEY_BIND_TYPE";//取值 BIND_TYPE_PHONE 或 BIND_TYPE_USER_NO
	public static final String KEY_ACTIVITY_TITLE = "KEY_ACTIVITY_TITLE";
		public static final int BIND_TYPE_PHONE = 1;
		public static final int BIND_TYPE_USER_NO = 2;

	private String mNumber;
	private String mActivityTitle;

	@Override
	protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
		View view = getLayoutInflater().inflate(R.layout.activity_me_modify_bind_layout, parent, false);
		return view;
	}

	@Override
	protected void setActivityTitle(TextView titleView) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		Intent intent = getIntent();
		// A missing type reads as 0, which matches neither constant and falls to default.
		int type = intent.getIntExtra(KEY_BIND_TYPE, 0);
		mNumber = intent.getStringExtra(KEY_BIND_NO_VALUE);
		mActivityTitle = intent.getStringExtra(KEY_ACTIVITY_TITLE);
		// Falls back to a fixed title when the caller passes no title or an empty one.
		if (TextUtils.isEmpty(mActivityTitle))mActivityTitle = "绑定互动专员";
		switch (type) {
			case BIND_TYPE_PHONE: {
				titleView.setText(mActivityTitle);
				Fragment fragment = null;
				if (TextUtils.isEmpty(mNumber)) {
					 // For example, type 1 with no number gives STATE_BUIND_PHONE, and type 1 with
					 // any number gives STATE_MODIFY_PHONE.
					 fragment = MeModifyPhoneFragment.newInstance(MeModifyPhoneFragment.ActionType.STATE_BUIND_PHONE);
				}else {
					fragment = MeModifyPhoneFragment.newInstance(MeModifyPhoneFragment.ActionType.STATE_MODIFY_PHONE);
				}
				// Uses replace rather than add, so a second run swaps the content instead of
				// stacking fragments.
				fragmentTransaction.replace(R.id.me_bind_modify_content,fragment).commit();
				break;
			}
			case BIND_TYPE_USER_NO: {
				titleView.setText(mActivityTitle);
				Fragment fragment = null;
				if (TextUtils.isEmpty(mNumber)) {
					 // The user-number fragment takes plain ints: 1 when nothing is bound and 2
					 // when a number is.
					 fragment = MeModifyUserNoFragment.newInstance(1);
				}else {
					fragment = MeModifyUserNoFragment.newInstance(2);
				}
				fragmentTransaction.replace(R.id.me_bind_modify_content,fragment).commit();
				break;
			}
			// Unknown types leave the title unchanged and the container empty.
			default:
				break;
		}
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
