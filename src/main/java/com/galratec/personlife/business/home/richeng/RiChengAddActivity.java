/*
 * Lets the user create a schedule entry or reminder, or edit an existing one, by picking a time
 * and a date in dialogs and typing details, then posting them to the ZhangQing server. The intent
 * extras read while the title is set decide the mode and may load an item to edit, whose date and
 * time seed mCurrentCalendar. Both picker callbacks write into that one calendar, time fields and
 * date fields separately, and submission formats it three ways into a TiXingReq. On success the
 * screen shows the server message, may return RESULT_OK to the caller, and finishes.
 */
package com.galratec.personlife.business.home.richeng;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.home.biz.TiXingReq;
import com.galratec.personlife.business.robot.RobotScheduleRes;
import com.galratec.personlife.dialog.DateSelectDialog;
import com.galratec.personlife.dialog.OnDialogSelectedListener;
import com.galratec.personlife.dialog.TimeSelectDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import retrofit2.Retrofit;

/**
 * @desc 日程 新增、编辑
 */

@Deprecated
public class RiChengAddActivity extends ToolBarActivity implements OnDialogSelectedListener {

    /**
     * Intent extra holding a RobotScheduleRes.Item to edit; any other value, or none, means a new
     * entry.
     */
    public static final String KEY_SCHEDULE_DATA = "KEY_SCHEDULE_DATA";
    /**
     * Intent extra holding a Class; its presence switches the screen to schedule mode, and after a
     * successful submit it becomes the component of the result intent.
     */
    public static final String KEY_TARGET_ACTIVITY_CLASS = "KEY_TARGET_ACTIVITY_CLASS";
    private TextView tv_tixing_time,tv_tixing_date;
    private Button btn_tixing_tijiao;
    private EditText et_tixing_content;
    private LinearLayout ll_tixing_time,ll_tixing_date;

    /**
     * The single moment being edited. The time dialog changes only hour and minute and the date
     * dialog only year, month and day, so the two picks combine here; without a target extra it
     * starts at the current time.
     */
    private GregorianCalendar mCurrentCalendar = (GregorianCalendar) GregorianCalendar.getInstance();

    /**
     * The entry being edited, or null for a new one; only when it is set does the request carry a
     * schedule id and the form start filled in.
     */
    private RobotScheduleRes.Item mItem;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_main_richeng_add, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        Intent intent = getIntent();
        Serializable itemSerializable = intent.getSerializableExtra(KEY_SCHEDULE_DATA);
        Serializable target = intent.getSerializableExtra(KEY_TARGET_ACTIVITY_CLASS);
        if (target == null) {
            titleView.setText("新增提醒");
        } else {
            // In schedule mode the calendar is cleared so fields that are never picked do not
            // carry the current time; if an item is given the cleared calendar is replaced
            // outright.
            mCurrentCalendar.clear();
            if (itemSerializable != null && itemSerializable instanceof RobotScheduleRes.Item) {
                mItem = (RobotScheduleRes.Item) itemSerializable;
                // The date and time strings are joined with no separator, which is why the pattern
                // has none between dd and HH.
                mCurrentCalendar = (GregorianCalendar) DateUtil.toCalendar(mItem.getSchedule_date() + mItem.getSchedule_time(),"yyyy-MM-ddHH:mm");
                titleView.setText("编辑日程");
            } else {
                titleView.setText("新增日程");
            }
        }
    }

    @Override
    protected void initView() {
        ll_tixing_time = findViewByID(R.id.ll_tixing_time);
        tv_tixing_time = findViewByID(R.id.tv_tixing_time);
        ll_tixing_date = findViewByID(R.id.ll_tixing_date);
        tv_tixing_date = findViewByID(R.id.tv_tixing_date);
        et_tixing_content = findViewByID(R.id.et_tixing_content);
        btn_tixing_tijiao = findViewByID(R.id.btn_tixing_tijiao);
    }

    @Override
    protected void setListener() {
        ll_tixing_time.setOnClickListener(this);
        ll_tixing_date.setOnClickListener(this);
        btn_tixing_tijiao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 初始化数据
        if (mItem != null) {
            tv_tixing_date.setText(mItem.getSchedule_date());
            // The time is shown from the item's own calendar with a 12-hour pattern and AM/PM
            // marker, the same pattern the time dialog result uses.
            tv_tixing_time.setText(DateUtil.toString(mItem.getCalendar(),"aaaa hh:mm"));
            et_tixing_content.setText(mItem.getSchedule_details());
            btn_tixing_tijiao.setText("修改");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tixing_time:
                // The ids 1 and 2 given to the dialogs come back in onDialogPickerSelected and
                // tell a time pick from a date pick.
                TimeSelectDialog timeDialog = TimeSelectDialog.newInstance(1);
                timeDialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;
            case R.id.ll_tixing_date:
                DateSelectDialog dateDialog = DateSelectDialog.newInstance(2);
                dateDialog.show(getFragmentManager(), DateSelectDialog.class.getSimpleName());
                break;

            case R.id.btn_tixing_tijiao:
                UserEventStatisticsManager.getInstance().sendHomeAction("提交", new String[]{"zdygnq", "bfjl", "xinzeng", "tjtx", "tijiao"});
                LogUtil.i("埋点统计=>首页-拜访记录-添加提醒-六级栏目-提交");
                // Validation happens inside getAddTiXing, so the statistics event is sent even
                // when the form is incomplete.
                getAddTiXing();
                break;
        }
    }

    @Override
    public void onDialogPickerSelected(int id, Object obj) {
        // The cast relies on both dialogs passing a GregorianCalendar as the picked value.
        GregorianCalendar calendar = (GregorianCalendar) obj;
        if (id == 1) {
            String time = DateUtil.toString(calendar,"aaaa hh:mm");
            // Only hour and minute are copied, so a date picked earlier stays; a pick of 14:30
            // shows as 12-hour text while the calendar holds 14 and 30.
            mCurrentCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            mCurrentCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            tv_tixing_time.setText(time);
        } else if (id == 2) {
            mCurrentCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            mCurrentCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            mCurrentCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

            String date = DateUtil.toString(calendar,"yyyy-MM-dd");
            tv_tixing_date.setText(date);
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    public void getAddTiXing() {
        // Fields are checked in the order time, date, content, and the first empty one stops
        // submission with its hint as the toast, so at most one message appears.
        if (!checkEmptyOk(tv_tixing_time)) {
            return;
        }
        if (!checkEmptyOk(tv_tixing_date)) {
            return;
        }
        if (!checkEmptyOk(et_tixing_content)) {
            return;
        }

        // One calendar feeds three strings: 24-hour time, date, and both joined by a space; a pick
        // of 14:30 gives "14:30" and a combined value ending in " 14:30".
        String calendar_time = DateUtil.toString(mCurrentCalendar, "HH:mm");
        String calendar_date = DateUtil.toString(mCurrentCalendar, "yyyy-MM-dd");
        String calendar_all = DateUtil.toString(mCurrentCalendar, "yyyy-MM-dd HH:mm");

        String tixingcontent = et_tixing_content.getText().toString().trim();
        final TiXingReq addtixingReq = new TiXingReq(calendar_time,calendar_date,tixingcontent,calendar_all);
        // Only edits carry the existing schedule id; a new entry leaves it unset.
        if (mItem != null) {
            addtixingReq.setSchedule_id(mItem.getSchedule_id());
        }
        HttpManager<BaseRes> manager = new HttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                IMainBiz biz = retrofit.create(IMainBiz.class);
                return biz.postAddTiXing(addtixingReq);
            }
        };
        manager.sendRequest(new BaseObserver<BaseRes>(this) {
            @Override
            public void onSucceed(BaseRes baseRes) {
                Toast.makeText(RiChengAddActivity.this, baseRes.getMessage(), Toast.LENGTH_SHORT).show();

                // The target is read again from the intent; only a Class value produces a result
                // intent, otherwise the screen just finishes.
                Serializable target = getIntent().getSerializableExtra(KEY_TARGET_ACTIVITY_CLASS);
                if (target != null && target instanceof Class) {
                    Intent intent = new Intent(RiChengAddActivity.this, (Class) target);
                    setResult(RESULT_OK, intent);
                }
                IntentUtil.finishActivity(RiChengAddActivity.this);

            }
        });
    }

    /**
     * 检测是否输入，如果为空则提示，为非空则允许
     */
    private boolean checkEmptyOk(TextView v) {
        boolean ok = true;
        // Whitespace-only input counts as empty because the text is trimmed before the check.
        if (TextUtils.isEmpty(v.getText().toString().trim())) {
            String msg = v.getHint().toString().trim();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            ok = false;
        }
        return ok;
    }


}
