/*
 * Lists every schedule read from the device calendar and lets the user open one for editing.
 * initData builds the adapter and calls restData, which only asks for calendar read and write
 * permission. OnPermissonResult then loads the list through requestMonthByNet, or shows a toast if
 * permission is denied. Tapping an item starts RobotCreateScheduleActivity for a result; a
 * RESULT_OK reply sets isModify and reloads the list. On leaving by back press or slide-back, a
 * modified list is reported to the caller with RESULT_OK.
 */
package com.galratec.personlife.business.robot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.PermissionActivity;

import java.io.Serializable;
import java.util.List;

public class RobotAllScheduleActivity extends PermissionActivity implements BaseRecycleAdapter.OnItemClickListener<ScheduleBean> {


    private RecyclerView mRecyclerView;
    private RobotAllScheduleAdapter mScheduleAdapter;
    /**
     * Set once an edit screen returns RESULT_OK; while true, leaving this screen hands RESULT_OK
     * back to the activity class its caller supplied.
     */
    private boolean isModify;
    /**
     * Extra key under which a Class object travels; this screen sends its own class under it and
     * reads its caller's class from it.
     */
    public final String KEY_TARGET_ACTIVITY_CLASS = "KEY_TARGET_ACTIVITY_CLASS";

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup activityRoot) {
        View root = getLayoutInflater().inflate(R.layout.activity_robot_all_schedule_layout, activityRoot, false);
        return root;
    }
    @Override
    protected void setActivityTitle(TextView titleTV) {
        titleTV.setText("所有日程");
    }
    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.robot_schedule_all_recycleview);
    }

    @Override
    protected void setListener() {

        // mScheduleAdapter is only assigned in initData, so this needs initData to have run before
        // setListener.
        mScheduleAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mScheduleAdapter = new RobotAllScheduleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mScheduleAdapter);
        restData();
    }

    private void restData() {
        // Request code 1 marks this permission request; the list is filled only once the grant is
        // confirmed, not here.
        checkPermisson(1, "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK; any other code, including a cancelled edit, leaves the
        // list and isModify untouched.
        if (resultCode == -1) {
            isModify = true;
            restData();
        }
    }


    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, ScheduleBean itemData) {
        // getEndDate holds epoch milliseconds as a string; Long.parseLong throws
        // NumberFormatException if it is not numeric.
        String time = DateUtil.toString(Long.parseLong(itemData.getEndDate()), "yyyy-MM-dd HH:mm");
        DumiTiXinEntry dumiTiXinEntry = new DumiTiXinEntry();
        dumiTiXinEntry.setRaw(itemData.getDescription());
        dumiTiXinEntry.setTime(time);
        dumiTiXinEntry.setId(itemData.getId());
        dumiTiXinEntry.setMinutes(itemData.getMinutes());
        Intent intent = new Intent(RobotAllScheduleActivity.this, RobotCreateScheduleActivity.class);
        intent.putExtra("ENTRY_DATA", dumiTiXinEntry);
        intent.putExtra(KEY_TARGET_ACTIVITY_CLASS, RobotAllScheduleActivity.class);
        intent.putExtra("tag", 1);
        // Request code 0; the reply comes back through onActivityResult.
        IntentUtil.startNewActivityForResult(RobotAllScheduleActivity.this, 0, intent);
    }

    @Override
    public void onClick(View v) {

    }

    private void requestMonthByNet() {
        // Reads from the system calendar, not the network, and replaces the whole adapter list on
        // each call.
        List<ScheduleBean> scheduleBeans = SystemScheduleManager.queryByCalendar(this);
        mScheduleAdapter.setList(scheduleBeans);
        mScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (isModify) {
            // The Class comes from the intent that launched this screen; without it no result is
            // set and back behaves as usual.
            Serializable cls = RobotAllScheduleActivity.this.getIntent().getSerializableExtra(KEY_TARGET_ACTIVITY_CLASS);
            if (cls != null && (cls instanceof Class)) {
                Intent intent1 = new Intent(RobotAllScheduleActivity.this, (Class) cls);
                RobotAllScheduleActivity.this.setResult(-1, intent1);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // Same result reporting as onBackPressed, done here after the superclass call.
        if (isModify) {
            Serializable cls = RobotAllScheduleActivity.this.getIntent().getSerializableExtra(KEY_TARGET_ACTIVITY_CLASS);
            if (cls != null && (cls instanceof Class)) {
                Intent intent1 = new Intent(RobotAllScheduleActivity.this, (Class) cls);
                RobotAllScheduleActivity.this.setResult(-1, intent1);
            }
        }
    }

    @Override
    public void OnPermissonResult(boolean hasPermisson, int requestCode) {
        if (!hasPermisson) {
            Toast.makeText(RobotAllScheduleActivity.this, "读取日历权限被拒绝！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            requestMonthByNet();
        }


    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
