/*
 * Shows the calendar reminders stored on the device for one chosen day, and opens screens to
 * create a reminder, edit one or list them all. A day picked in the embedded calendar fragment is
 * written into the shared calendar field, and then calendar read/write permission is requested.
 * Only when the permission callback reports agreement is that day's range queried and pushed into
 * the list adapter. Returning from a child screen with RESULT_OK repeats the permission check and
 * reload for the same day, so the list reflects changes made there.
 */
package com.galratec.personlife.business.robot;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.calendar.CalendarFragment;
import com.galratec.personlife.calendar.CalendarItem;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RobotScheduleActivity extends PermissionActivity implements CalendarFragment.OnCalendarChanagedlistener, BaseRecycleAdapter.OnItemClickListener<ScheduleBean> {

    private CalendarFragment mCalendarFragment;
    private RecyclerView mRecyclerView;
    private RobotScheduleAdapter mScheduleAdapter;
    private View mCreateScheduleBtn;
    private View mAllScheduleBtn;
    private View mEmptyHintView;
    private GregorianCalendar calendar;
    /**
     * Extra key under which this class is passed to the child screens, as the item, create and
     * all-schedule launches below show.
     */
    public final String KEY_TARGET_ACTIVITY_CLASS = "KEY_TARGET_ACTIVITY_CLASS";
    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_robot_schedule_layout, parent, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("日程提醒");
    }

    @Override
    protected void initView() {
        mCreateScheduleBtn = findViewById(R.id.robot_schedule_create_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.robot_schedule_recycleview);
        mEmptyHintView = findViewById(R.id.robot_schedule_empty_hint_view);
        mAllScheduleBtn = findViewById(R.id.robot_schedule_all_btn);
        mCalendarFragment = (CalendarFragment) getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);
    }

    private void settingCalendar(CalendarView calendarView) {
        calendarView.setFirstDayOfWeek(Calendar.MONDAY); //设置星期一为一周的开始
    }

    @Override
    protected void setListener() {
            mCreateScheduleBtn.setOnClickListener(this);
            mEmptyHintView.setOnClickListener(this);
            mAllScheduleBtn.setOnClickListener(this);
            // Registers on the adapter, so it needs initData to have created mScheduleAdapter
            // first; otherwise this line throws a NullPointerException.
            mScheduleAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the hint before any query runs, so the list stays hidden until a day's results
        // arrive.
        showEmpty(true);
        // Starts at the current date and time; later day picks change only year, month and day,
        // and the query cuts off the time of day.
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        mScheduleAdapter = new RobotScheduleAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(mScheduleAdapter);
        // Loads today's reminders through the same permission path that a day change uses.
        restDate();

    }

    /**
     * Does not query directly: the result comes back through OnPermissonResult with request code
     * 1, and that callback does the load.
     */
    private void restDate() {
        checkPermisson(1, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen started here uses request code 0, so the code is not checked; only a
        // successful result triggers a reload.
        if (resultCode == RESULT_OK){
            restDate();
        }
    }

    private void showEmpty(boolean isEmpty){
        mEmptyHintView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the hint is shown.
        mRecyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, ScheduleBean itemData) {
        // getEndDate must hold epoch milliseconds as digits; a non-numeric value makes parseLong
        // throw.
        String time = DateUtil.toString(Long.parseLong(itemData.getEndDate()), "yyyy-MM-dd HH:mm");
        DumiTiXinEntry dumiTiXinEntry = new DumiTiXinEntry();
        dumiTiXinEntry.setRaw(itemData.getDescription());
        dumiTiXinEntry.setTime(time);
        dumiTiXinEntry.setId(itemData.getId());
        dumiTiXinEntry.setMinutes(itemData.getMinutes());
        Intent intent = new Intent(this, RobotCreateScheduleActivity.class);
        intent.putExtra("ENTRY_DATA", dumiTiXinEntry);
        intent.putExtra(KEY_TARGET_ACTIVITY_CLASS, RobotScheduleActivity.class);
        // Only this launch sends the tag extra; the create button's launch omits it.
        intent.putExtra("tag", 1);
        IntentUtil.startNewActivityForResult(this, 0, intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.robot_schedule_all_btn:
                Intent intent1 = new Intent(this, RobotAllScheduleActivity.class);
                intent1.putExtra(RobotScheduleActivity.this.KEY_TARGET_ACTIVITY_CLASS, RobotScheduleActivity.class);
                IntentUtil.startNewActivityForResult(this, 0, intent1);
                break;
            case R.id.robot_schedule_create_btn:

                Intent intent = new Intent(this, RobotCreateScheduleActivity.class);
                intent.putExtra(RobotScheduleActivity.this.KEY_TARGET_ACTIVITY_CLASS, RobotScheduleActivity.class);
                IntentUtil.startNewActivityForResult(this, 0, intent);
                break;
            // Clicks on the empty hint are registered in setListener but do nothing.
            case R.id.robot_schedule_empty_hint_view:
                break;
            default:
                break;
        }
    }

    /**
     * Moves the shared calendar to the picked day and shows it as the fragment title, then loads
     * through the permission check; hour and minute keep their earlier values.
     */
    private void requestTodayByNet(int year, int month,int dayofmonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayofmonth);
        mCalendarFragment.setTitle(DateUtil.toString(calendar, "yyyy-MM-dd"));

        //查询是否允许读写权限
        restDate();

    }

    private void requestTodayByNet(){
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving that day's
        // midnight in milliseconds.
        long startDate = DateUtil.toLong(DateUtil.toString(calendar.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        // 24*60*60*1000 = 86,400,000 ms, so the query spans one midnight to the next; the int
        // product fits without overflow before it is added to the long.
        long endDate = startDate + 24 * 60 * 60 * 1000;
        // Both bounds are passed as decimal strings of epoch milliseconds.
        List<ScheduleBean> beanList = SystemScheduleManager.queryByCalendarID(this, String.valueOf(startDate), String.valueOf(endDate));
        mScheduleAdapter.setList(beanList);
        mScheduleAdapter.notifyDataSetChanged();
        // An empty result swaps the list for the hint, and a non-empty one swaps it back.
        showEmpty(beanList.isEmpty());
    }

    @Override
    public void OnCalendarChanaged(View v, int position, CalendarItem item) {
        requestTodayByNet(item.getYear(), item.getMonth(),item.getDayOfMonth());
    }

    @Override
    public void OnPermissonResult(boolean agreed, int requestCode) {
        // A refusal leaves the current list as it was and only shows a toast.
        if (!agreed){
            Toast.makeText(this, "读取日历权限被拒绝！", Toast.LENGTH_SHORT).show();
        } else {
            requestTodayByNet();
        }
    }


}
