/*
 * Abstract base screen for the robot pages, built on PermissionActivity. It hides the title view
 * and restyles the toolbar with a green status bar colour, a close navigation icon and no top
 * line.
 */
package com.galratec.personlife.business.robot;

import android.view.View;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.PermissionActivity;

/**
 * Description:
 * 机器人界面
 */

public abstract class RobotActivity extends PermissionActivity {

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setVisibility(View.GONE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setStatebarColor(getResources().getColor(R.color.c_009B63));
        getToolbar().setNavigationIcon(R.drawable.dialog_icon_close);
        setShowTopLine(false);
    }

    @Override
    public void OnPermissonResult(boolean grantAll, int requestCode) {

    }
}
