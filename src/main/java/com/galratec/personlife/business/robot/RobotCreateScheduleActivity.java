/*
 * Lets the user fill in a schedule entry (text, date, start time and reminder time) and write it
 * to the system calendar. It adds a new event, or updates an existing one when the intent's tag
 * extra is 1. An entry passed in the intent, or one parsed from a speech render card, fills in the
 * form first. The date and time dialogs then edit two shared calendars: the start in
 * mCurrentCalendar and the reminder in mRemindCalendar, which defaults to one hour before the
 * start. Saving, speech SDK setup and voice input each go through a permission request, and the
 * request code decides what OnPermissonResult does.
 */
package com.galratec.personlife.business.robot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.ScreenDeviceModule;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.HtmlPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderCardPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderHintPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderVoiceInputTextPayload;
import com.baidu.duer.dcs.util.NetWorkUtil;
import com.selvenor.date.DateConfig;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.galratec.personlife.R;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.dialog.StorageOpenDialog;
import com.galratec.personlife.dialog.TimeSelectDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.three.dumi.DumiSdkManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RobotCreateScheduleActivity extends PermissionActivity implements OnDialogSelectedListener, ScreenDeviceModule.IScreenListener, DumiSdkManager.OnVoiceToStringListner {


    /**
     * Request code for the microphone's permission set. Storage uses the literal 2 and saving uses
     * 1. OnPermissonResult dispatches on these codes, so they must stay distinct.
     */
    private final int PERMISSION_REQUEST_CODE = 4;

    public final String KEY_TARGET_ACTIVITY_CLASS = "KEY_TARGET_ACTIVITY_CLASS";

    /**
     * 日历布局
     */
    private View mSelectDateBtn;
    private TextView mDateTv;
    /**
     * The select-type ids go to the dialogs through newInstance and come back as the id in
     * onDialogPickerSelected, which switches on them. They must stay distinct from each other.
     */
    final int SELECT_TYPE_DATE = 1;

    /**
     * 事件开始时间布局
     */
    private View mSelectTimeAMBtn;
    private TextView mTimetv;
    /**
     * 提醒时间布局
     */
    final int SELECT_TYPE_TIME = 2;
    private View mSelectTimePMbtn;
    private TextView mTImeRemindtv;
    final int SELECT_TYPE_TIME_REMIND = 3;
    private int mCurrentSelectType = -1;
    private final int REQUEST_CODE = 2;

    private EditText mContentEd;
    private View mASRBtn;
    private Gson mGson;
    private DumiSdkManager mDumiSdkManager;
    /**
     * Intent extra holding a DumiTiXinEntry that fills in the form. A value of any other type is
     * ignored.
     */
    public static final String KEY_ENTRY_DATA = "ENTRY_DATA";
    /**
     * 小智返回结果
     */
    private DumiTiXinEntry mTiXinEntry;

    /**
     * The reminder moment. Its millis go to SystemScheduleManager together with the start, so it
     * must be rebuilt whenever the start date changes.
     */
    private GregorianCalendar mRemindCalendar;

    /**
     * The event start. The date and time-of-day fields are set separately by the dialogs. It
     * starts cleared, so any part not yet chosen keeps the cleared default.
     */
    private GregorianCalendar mCurrentCalendar;
    private TextView iv_voice_txt;
    /**
     * 1 selects the update path for the entry's id. Anything else, including -1 when the extra is
     * missing, creates a new event.
     */
    private int tag;

    /**
     * The entry is read here because initData uses it later. initData also reads views found in
     * initView, so it relies on running after both.
     */
    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup container) {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(KEY_ENTRY_DATA);
        if (serializable != null && serializable instanceof DumiTiXinEntry) {
            mTiXinEntry = (DumiTiXinEntry) serializable;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_robot_create_schedule_layout, container, false);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleTv) {
        titleTv.setVisibility(View.GONE);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        tag = getIntent().getIntExtra("tag", -1);
        Toolbar toolbar = getToolbar();
        // The title reflects the same tag that later chooses between update and add when saving.
        if (tag == 1) {
            toolbar.setTitle("编辑日程");
        } else {
            toolbar.setTitle("新建日程");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.back_icon_white);
        setStatebarColor(getResources().getColor(R.color.c_009B63));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_robot_ensure_view, menu);
        // The confirm button lives in the menu item's action view, so its click listener is
        // attached here rather than through onOptionsItemSelected.
        View menuitem = menu.findItem(R.id.robot_ensure_view).getActionView();

        View view = menuitem.findViewById(R.id.ensure_btn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEventStatisticsManager.getInstance().sendXiaoZhiAction("确定", "xinjianricheng", "queding");
                LogUtil.i("埋点统计=>国寿小智界面-新建日程-三级栏目-确定");
                // Saving does not happen here. Request code 1 routes to the save branch of
                // OnPermissonResult once the calendar permissions are granted.
                checkPermisson(1, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            }
        });
        return true;
    }


    @Override
    protected void initView() {

        mASRBtn = findViewById(R.id.robot_main_microphone_btn);

        mSelectDateBtn = findViewById(R.id.robot_create_schedule_date_select_btn);
        mSelectTimeAMBtn = findViewById(R.id.robot_create_schedule_select_time_btn);
        mSelectTimePMbtn = findViewById(R.id.robot_create_schedule_select_remind_time_btn);

        iv_voice_txt = (TextView) findViewById(R.id.iv_voice_txt);
        mDateTv = (TextView) findViewById(R.id.robot_create_schedule_date_tv);
        mTImeRemindtv = (TextView) findViewById(R.id.robot_create_schedule_time_remind_tv);
        mTimetv = (TextView) findViewById(R.id.robot_create_schedule_time_tv);

        mContentEd = (EditText) findViewById(R.id.robot_create_schedule_title_tv);

        // Granting storage permission (code 2) is what creates mDumiSdkManager. Without it the
        // microphone cannot start.
        requestStoragePermisson();
    }

    @Override
    protected void setListener() {
        mASRBtn.setOnClickListener(this);

        mSelectDateBtn.setOnClickListener(this);
        mSelectTimeAMBtn.setOnClickListener(this);
        mSelectTimePMbtn.setOnClickListener(this);

        mASRBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold recording: down starts a request, up ends it and cancel aborts
                // it.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // With no SDK manager yet, the press is consumed and storage permission is
                        // asked again, since granting it creates the manager.
                        if (mDumiSdkManager == null) {
                            requestStoragePermisson();
                            return true;
                        }
                        if (!NetWorkUtil.isNetworkConnected(getApplication())) {
                            Toast.makeText(getApplication(), "当前网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Granting this set under code 4 calls beginVoiceRequest. The manager is
                        // known to be non-null at this point.
                        String[] permisson = {Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        checkPermisson(PERMISSION_REQUEST_CODE, permisson);
                        // The label changes as soon as the permission request is made, before
                        // recording has actually begun.
                        iv_voice_txt.setText("语音识别中...");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Ending the request sends the captured audio. The result comes back
                        // through onRenderCard, not through this listener.
                        if (mDumiSdkManager != null) {
                            mDumiSdkManager.endVoiceRequest();
                            iv_voice_txt.setText("点击麦克风，语音录入");
                        } else {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (mDumiSdkManager != null) {
                            mDumiSdkManager.cancelVoiceRequest();
                        } else {
                            return true;
                        }
                        break;
                }
                // Returning false lets the view's own touch handling continue, including its
                // pressed state and click dispatch.
                return false;
            }
        });
    }

    private void requestStoragePermisson() {
        checkPermisson(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @Override
    protected void initData() {

        // Built once and reused to parse the JSON content of speech render cards in onRenderCard.
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();
        builder.setPrettyPrinting();
        builder.setLenient();

        mGson = builder.create();

        // Cleared so that fields not yet picked hold the cleared default instead of the current
        // time.
        mCurrentCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        mCurrentCalendar.clear();
        if (mTiXinEntry != null) {
            refreshLayoutData(mTiXinEntry);
        }

        if (mTiXinEntry != null && !TextUtils.isEmpty(mTiXinEntry.getMinutes())) {
            // minutes must be a decimal integer string, because parseInt throws on anything else.
            // For a start of 09:00 and "15", the reminder is 09:00 minus 900000 ms, which is
            // 08:45.
            int remindBeforeMinutes = Integer.parseInt(mTiXinEntry.getMinutes());
            long timemillis = DateUtil.toLong(mTiXinEntry.getTime(), "yyyy-MM-dd HH:mm");
            long remindtimemills = timemillis - remindBeforeMinutes * 60 * 1000;
            mRemindCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
            mRemindCalendar.setTime(new Date(remindtimemills));
        } else {
            // Without a minutes value, the default reminder is one hour before the start.
            mRemindCalendar = (GregorianCalendar) mCurrentCalendar.clone();
            // add() moves the date back when needed. Starting from 00:30 this gives 23:30 on the
            // previous evening. On a calendar that is still cleared it gives 23:00 the day before.
            mRemindCalendar.add(Calendar.HOUR_OF_DAY, -1);
        }
        // The reminder label is filled only when a start time is shown, which means the entry's
        // time parsed successfully.
        if (!TextUtils.isEmpty(mTimetv.getText().toString().trim())) {
            mTImeRemindtv.setText(DateUtil.toString(mRemindCalendar, "aaaa hh:mm"));
        }
    }

    /**
     * Puts the entry's raw text in the content field. When the time parses, it replaces
     * mCurrentCalendar and updates both labels; when it yields null, the previous calendar and
     * labels stay. Callers rebuild mRemindCalendar afterwards.
     */
    private void refreshLayoutData(DumiTiXinEntry entry) {
        mContentEd.setText(entry.getRaw());
        Calendar calendar = DateUtil.toCalendar(entry.getTime(), "yyyy-MM-dd HH:mm");
        if (calendar != null) {
            mCurrentCalendar = (GregorianCalendar) calendar;
            mDateTv.setText(DateUtil.toString(mCurrentCalendar, "yyyy-MM-dd"));
            // "aaaa hh:mm" is 12-hour time with an AM/PM marker. For example, 14:05 shows as the
            // PM marker followed by 02:05.
            mTimetv.setText(DateUtil.toString(mCurrentCalendar, "aaaa hh:mm"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.robot_main_microphone_btn:// 语音识别

                break;
            case R.id.robot_create_schedule_date_select_btn:
                mCurrentSelectType = SELECT_TYPE_DATE;
                DateConfig config = new DateConfig(2099);
                DateSelectDialog select = DateSelectDialog.newInstance(mCurrentSelectType, config);
                select.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
            case R.id.robot_create_schedule_select_remind_time_btn:
                mCurrentSelectType = SELECT_TYPE_TIME_REMIND;
                TimeSelectDialog timeremind = TimeSelectDialog.newInstance(mCurrentSelectType);
                timeremind.show(getFragmentManager(), TimeSelectDialog.class.getSimpleName());
                break;
            case R.id.robot_create_schedule_select_time_btn:
                mCurrentSelectType = SELECT_TYPE_TIME;
                TimeSelectDialog time = TimeSelectDialog.newInstance(mCurrentSelectType);
                time.show(getFragmentManager(), TimeSelectDialog.class.getSimpleName());

                break;
        }

    }

    @Override
    public void onDialogPickerSelected(int id, Object result) {
        // Results that are not a GregorianCalendar are ignored. The id is the select type handed
        // to the dialog when it was created.
        if (result instanceof GregorianCalendar) {
            GregorianCalendar calendar = (GregorianCalendar) result;
            switch (id) {
                case SELECT_TYPE_DATE:
                    mDateTv.setText(DateUtil.toString(calendar, "yyyy-MM-dd"));
                    // Only year, month and day are copied, so an already chosen start time is
                    // kept. A start of 14:05 moved to another day is still 14:05. Picking the date
                    // first leaves the time at 00:00.
                    mCurrentCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    mCurrentCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    mCurrentCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                    // Changing the date discards any earlier reminder choice and restarts it from
                    // the new start.
                    mRemindCalendar = (GregorianCalendar) mCurrentCalendar.clone();
                    // Like the other defaults, this subtracts one hour from Calendar.HOUR_OF_DAY
                    // once a start time is shown; before that it keeps the new date.
                    if (!TextUtils.isEmpty(mTimetv.getText().toString().trim())) {
                        mRemindCalendar.add(Calendar.HOUR_OF_DAY, -1);
                        mTImeRemindtv.setText(DateUtil.toString(mRemindCalendar, "aaaa hh:mm"));
                    } else {
                        mTImeRemindtv.setText("");
                    }
                    break;
                case SELECT_TYPE_TIME:
                    // Only the time-of-day changes on the start. The reminder calendar and its
                    // label are left as they were, so the user has to adjust the reminder
                    // separately.
                    mTimetv.setText(DateUtil.toString(calendar, "aaaa hh:mm"));
                    mCurrentCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    mCurrentCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    mCurrentCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                    break;
                case SELECT_TYPE_TIME_REMIND:
                    // The reminder keeps its own date. For a start of 00:30, the default reminder
                    // is on the previous day, and choosing 23:00 keeps that previous day.
                    mTImeRemindtv.setText(DateUtil.toString(calendar, "aaaa hh:mm"));
                    mRemindCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    mRemindCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    mRemindCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

                    break;
            }
        }
    }

    private boolean checkEmpty() {

        // Checks content, date, time and reminder in that order. The && stops at the first empty
        // field, so only that field's hint is shown.
        return checkEmpty(mContentEd) && checkEmpty(mDateTv) && checkEmpty(mTimetv) && checkEmpty(mTImeRemindtv);
    }

    /**
     * Returns true when the field has text, the opposite of what the name suggests. Each checked
     * view needs a hint, because the hint text becomes the toast.
     */
    private boolean checkEmpty(TextView tv) {
        boolean empty = false;
        String str = tv.getText().toString().trim();

        if (TextUtils.isEmpty(str)) {
            Toast.makeText(RobotCreateScheduleActivity.this, tv.getHint().toString().trim(), Toast.LENGTH_SHORT).show();
        } else {
            empty = true;
        }
        return empty;
    }

    @Override
    public void OnPermissonResult(boolean isAllow, int requestCode) {
        // On denial, storage (code 2) gets an explanatory dialog that leads to settings. Every
        // other code only shows a toast.
        if (!isAllow) {
            if (requestCode == 2) {
                final StorageOpenDialog storageDialog = new StorageOpenDialog();
                storageDialog.setPositiveClickListener(new SimpleDefaultDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        storageDialog.dismiss();
                        LogUtil.i("度秘sdk 没有存储权限，打开位置设置界面");
                        Intent intent = AppUtil.getInstance().buildStorageStetting(RobotCreateScheduleActivity.this);
                        // mResultOk makes onRestart ask for storage permission again once the user
                        // comes back from the settings screen.
                        IntentUtil.startNewActivityForResult(RobotCreateScheduleActivity.this, 1, intent);
                        mResultOk = true;
                    }
                });
                storageDialog.show(getFragmentManager(), "StorageOpenDialog");
            } else {
                Toast.makeText(this, "权限被拒绝！", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (requestCode == 2) {
                // The SDK manager exists only after this grant. Both the touch handler and
                // onDestroy check it for null.
                mDumiSdkManager = new DumiSdkManager(this);
            } else if (requestCode == PERMISSION_REQUEST_CODE) {
                UserEventStatisticsManager.getInstance().sendXiaoZhiAction("小话筒", "xiaohuatong");
                LogUtil.i("埋点统计=>国寿小智界面-二级栏目-小话筒");
                // Code 4 is requested only after the touch handler has confirmed that
                // mDumiSdkManager is non-null.
                mDumiSdkManager.beginVoiceRequest();
            } else if (checkEmpty()) {
                int calendarEvent = -1;
                String eventContent = mContentEd.getText().toString().trim();
                if (tag == 1) {
                    // The update path needs the entry from the intent, because its id names the
                    // event to change. The content string is passed both as the title and as the
                    // description.
                    calendarEvent = SystemScheduleManager.updatewCalendarEvent(this, eventContent, eventContent, mCurrentCalendar.getTimeInMillis(), mRemindCalendar.getTimeInMillis(), mTiXinEntry.getId());
                } else {
                    calendarEvent = SystemScheduleManager.addCalendarEvent(this, eventContent, eventContent, mCurrentCalendar.getTimeInMillis(), mRemindCalendar.getTimeInMillis());
                }
                // 1 means success. The negative codes map to the failures in the toasts; for
                // example, -2 means the reminder is later than the start. Any other value shows
                // nothing and keeps the screen open.
                switch (calendarEvent) {
                    case 1:
                        if (tag == 1) {
                            Toast.makeText(RobotCreateScheduleActivity.this, "修改日程成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RobotCreateScheduleActivity.this, "新建日程成功！", Toast.LENGTH_SHORT).show();
                        }

                        // When the caller supplied a target class, RESULT_OK is returned with an
                        // intent naming it. Otherwise the activity finishes without setting a
                        // result.
                        Serializable serializable = getIntent().getSerializableExtra(KEY_TARGET_ACTIVITY_CLASS);
                        if (serializable != null && serializable instanceof Class) {
                            Intent intent = new Intent(this, ((Class) serializable));
                            this.setResult(Activity.RESULT_OK, intent);
                        }
                        IntentUtil.finishActivity(this);
                        break;
                    case -3:
                        Toast.makeText(RobotCreateScheduleActivity.this, "新建日程失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case -4:
                        Toast.makeText(RobotCreateScheduleActivity.this, "设置提醒时间失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(RobotCreateScheduleActivity.this, "获取账户失败，请重试！", Toast.LENGTH_SHORT).show();
                        break;
                    case -2:
                        Toast.makeText(RobotCreateScheduleActivity.this, "提醒时间不能大于事件开始时间", Toast.LENGTH_SHORT).show();
                        break;
                    case -5:
                        Toast.makeText(RobotCreateScheduleActivity.this, "修改事件内容失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case -6:
                        Toast.makeText(RobotCreateScheduleActivity.this, "修改提醒时间失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


    @Override
    public void onRenderVoiceInputText(RenderVoiceInputTextPayload payload) {

    }

    @Override
    public void onHtmlPayload(HtmlPayload htmlPayload, int requestId) {

    }

    @Override
    public void onRenderCard(RenderCardPayload payload, int requestId) {
        // Only text cards are handled. Content that fails to parse as a DumiIntent is dropped
        // without a message.
        RenderCardPayload.Type type = payload.type;
        String content = payload.content;
        if (RenderCardPayload.Type.TextCard == type) {
            DumiIntent dumiIntent;
            try {
                dumiIntent = mGson.fromJson(content,DumiIntent.class);
            } catch (JsonParseException e) {
                dumiIntent = null;
            }
            if (dumiIntent == null) {
                return;
            }
            String command = dumiIntent.getCommand();
            // Only the schedule-reminder command fills the form. Its parameter is itself JSON for
            // a DumiTiXinEntry.
            if ("创建日程提醒".equals(command)) {
                String para = dumiIntent.getParameter();
                if (para != null && !TextUtils.isEmpty(para)) {
                    DumiTiXinEntry tixin = mGson.fromJson(para, DumiTiXinEntry.class);
                    if (DateUtil.toCalendar(tixin.getTime(), "yyyy-MM-dd HH:mm") != null) {
                        mCurrentCalendar.clear();
                    }
                    refreshLayoutData(tixin);

                    // After the card's values are applied, the reminder is reset to one hour
                    // before the new start. The label is updated only when a start time is shown.
                    mRemindCalendar = (GregorianCalendar) mCurrentCalendar.clone();
                    if (!TextUtils.isEmpty(mTimetv.getText().toString().trim())) {
                        mRemindCalendar.add(Calendar.HOUR_OF_DAY, -1);
                        mTImeRemindtv.setText(DateUtil.toString(mRemindCalendar, "aaaa hh:mm"));
                    }
                }
            }
        }
    }


    @Override
    public void onRenderHint(RenderHintPayload payload, int requestId) {

    }

    /**
     * True only between sending the user to the storage settings screen and the next onRestart.
     */
    private boolean mResultOk = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared after one retry, so later restarts do not ask for the permission
        // again.
        if (mResultOk) {
            requestStoragePermisson();
            mResultOk = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager exists only if storage permission was granted, so it is released only in
        // that case.
        if (mDumiSdkManager != null) {
            mDumiSdkManager.unRegisterDumiSdk();
        }
    }

    @Override
    public void OnVoiceToStringResult(String s) {

    }

}
