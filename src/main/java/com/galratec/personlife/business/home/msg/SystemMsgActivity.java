/*
 * Displays one message passed in the "sysItemData" extra as a MsgSystemRes.DataBean, with its
 * title in the toolbar plus its creation time and detail text. Both system messages and reminders
 * converted by ImportantMsgActivity arrive in this form. When the instance is reused with a new
 * intent, all three views are refreshed from the new extra, and leaving reports RESULT_OK.
 */
package com.galratec.personlife.business.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.MsgSystemRes;

public class SystemMsgActivity extends ToolBarActivity {

    private TextView tv_msg_sys_time, tv_msg_sys_content;
    private MsgSystemRes.DataBean itemData;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_main_msg_system, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        // The extra is read here and initView relies on itemData being set, so this must run
        // before initView or the time and detail stay blank.
        itemData = (MsgSystemRes.DataBean) getIntent().getSerializableExtra("sysItemData");
        if (itemData == null) {
            titleView.setText("通知");
        } else {
            titleView.setText(itemData.getSys_message_title());
        }
    }

    @Override
    protected void initView() {

        tv_msg_sys_time = (TextView) findViewByID(R.id.tv_msg_sys_time);
        tv_msg_sys_content = (TextView) findViewByID(R.id.tv_msg_sys_content);
        if (itemData != null) {
            tv_msg_sys_time.setText(itemData.getCreate_time());
            tv_msg_sys_content.setText(itemData.getSys_message_detail());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        itemData = (MsgSystemRes.DataBean) intent.getSerializableExtra("sysItemData");
        // A reused screen without the extra is reset to the default title and blank text rather
        // than keep showing the previous message.
        if (itemData == null) {
            getmTitleTv().setText("通知");
            tv_msg_sys_time.setText("");
            tv_msg_sys_content.setText("");
        } else {
            getmTitleTv().setText(itemData.getSys_message_title());
            tv_msg_sys_time.setText(itemData.getCreate_time());
            tv_msg_sys_content.setText(itemData.getSys_message_detail());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // ImportantMsgActivity reloads from its cache on return whatever this result is, so the
        // code matters only to callers that check it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        setResult(RESULT_OK);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
