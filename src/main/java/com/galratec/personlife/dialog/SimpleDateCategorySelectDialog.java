/*
 * Lets the user pick a year, a year and month, or a year and quarter on scrolling wheels, and
 * hands the choice back through OnDialogDateChangedListener when OK is pressed. onCreate fills the
 * backing lists and adapters, and onCreateContentView binds them to the wheels. initTime then
 * preselects values from the calendar and checks the radio button that matches mDateType. When a
 * wheel stops, its scroll listener copies the item into the m*Value fields and refreshes the
 * result text, while the radio group decides which wheels are visible. setConfig, setCalendar and
 * setDateType are only read during creation, so they must be called before the dialog is shown.
 */
package com.galratec.personlife.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvenor.date.BaseWheelAdapter;
import com.selvenor.date.DateConfig;
import com.selvenor.date.OnWheelChangedListener;
import com.selvenor.date.OnWheelScrollListener;
import com.selvenor.date.WheelView;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 自定义单级时间选择器,可使用时间单位：年、月、季度
 */

public class SimpleDateCategorySelectDialog extends BaseFragmentDialog {

    private WheelView mYearView;
    private WheelView mMonthView;
    private WheelView mQuarterView;
    private View mCancelBtn;
    private View mOkBtn;
    private BaseWheelAdapter mYearAdapter;
    private BaseWheelAdapter mMonthAdapter;
    private BaseWheelAdapter mQuarterAdapter;

    /**
     * The three lists back the year, month and quarter wheels; a wheel's current item is an index
     * into the matching list.
     */
    private List<Integer> mYearDatas = new ArrayList<>();
    private List<Integer> mMonthDatas = new ArrayList<>();
    private List<String> mQuarterDatas = new ArrayList<>();

    /**
     * Its min and max years build the year list in onCreate, so a config passed to setConfig after
     * that point does not change the wheel.
     */
    private DateConfig mConfig = new DateConfig();
    private OnDialogDateChangedListener mChangedListener;
    /**
     * Holds a month number from 1 to 12, as stored in mMonthDatas, not a zero-based Calendar
     * month.
     */
    private int mMonthValue;
    /**
     * One-based position of the selected quarter, 1 to 4, kept beside its label in mQuarterValue.
     */
    private int mQuarterIndex;
    private int mYearValue;
    private String mQuarterValue;
    private RadioGroup mRadioGroup;
    @DateType
    private int mDateType = DateType.YEAR;
    /**
     * Default date source; if setCalendar was never called, initTime fills it with the current
     * time.
     */
    private Calendar calendar;
    private TextView mResultView;
    /**
     * Text of the checked radio button, passed to the listener together with mDateType.
     */
    private String mDateTypeStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing first stops the lists from collecting duplicates if onCreate runs again on the
        // same instance.
        mYearDatas.clear();
        mMonthDatas.clear();
        mQuarterDatas.clear();

        int minYear = mConfig.getMinYear();
        int maxYear = mConfig.getMaxYear();

        // The range is inclusive, so a config with equal min and max years yields a single year.
        for (int i = minYear; i <= maxYear; i++)
            mYearDatas.add(i);
        for (int i = 1; i <= 12; i++)
            mMonthDatas.add(i);

        // initTime takes a label from this list by index and then finds it again with indexOf, so
        // this order must match the 0 to 3 indexes from getQuarterIndexByMonth.
        mQuarterDatas.add("1~3");
        mQuarterDatas.add("4~6");
        mQuarterDatas.add("7~9");
        mQuarterDatas.add("10~12");

        mYearAdapter = new BaseWheelAdapter<Integer>(getActivity(), Color.BLACK, Color.GRAY);
        mMonthAdapter = new BaseWheelAdapter<Integer>(getActivity(), Color.BLACK, Color.GRAY);
        mQuarterAdapter = new BaseWheelAdapter<String>(getActivity(), Color.BLACK, Color.GRAY);

        mYearAdapter.setLabel("年");
        mMonthAdapter.setLabel("月");
        // Quarter labels are month ranges, so they carry the month unit.
        mQuarterAdapter.setLabel("月");

        mYearAdapter.setItemDatas(mYearDatas);
        mMonthAdapter.setItemDatas(mMonthDatas);
        mQuarterAdapter.setItemDatas(mQuarterDatas);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_dialog_date_layout, container, false);

        findViews(view);

        // Listeners are attached before initTime runs, so that checking a radio button there also
        // reaches the group's listener.
        setListeners(view);

        mYearView.setVisibleItems(7);
        mMonthView.setVisibleItems(7);
        mQuarterView.setVisibleItems(7);

        mYearView.setWheelBackground(R.color.white);
        mYearView.setWheelForeground(R.drawable.dialog_select_foreground);
        mMonthView.setWheelBackground(R.color.white);
        mMonthView.setWheelForeground(R.drawable.dialog_select_foreground);
        mQuarterView.setWheelBackground(R.color.white);
        mQuarterView.setWheelForeground(R.drawable.dialog_select_foreground);

        mYearView.setViewAdapter(mYearAdapter);
        mMonthView.setViewAdapter(mMonthAdapter);
        mQuarterView.setViewAdapter(mQuarterAdapter);

        // Needs the adapters already set, since it moves each wheel to its preselected item.
        initTime();

        return view;
    }

    private void initTime() {
        if (calendar == null) {
            calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        }
        mYearValue = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based while the month list runs 1 to 12, so the raw value names
        // the month before the calendar's month: for a calendar in March, MONTH is 2 and February
        // is preselected.
        mMonthValue = calendar.get(Calendar.MONTH);
        // Zero means a January calendar; the list has no month 0, so the choice moves to December
        // of the previous year.
        if (mMonthValue == 0) {
            mYearValue--;
            mMonthValue = 12;
        }
        mQuarterValue = getQuarterValueByMonth(mMonthValue);

        // The year must lie within the config's range for indexOf to find it; otherwise it returns
        // -1.
        mYearView.setCurrentItem(mYearDatas.indexOf(mYearValue));
        mMonthView.setCurrentItem(mMonthDatas.indexOf(mMonthValue));
        LogUtil.i("Year--" + mYearValue + "=========Month--" + mMonthValue);
        int index = mQuarterDatas.indexOf(mQuarterValue);
        mQuarterView.setCurrentItem(index);
        // Turns the zero-based list index into the 1 to 4 quarter number handed to the listener.
        mQuarterIndex = index + 1;

        RadioButton childRbtn = null;
        // The radio children are expected in the order year, month, quarter at positions 0, 1 and
        // 2, the same order the group's listener uses. mDateType must be one of the three DateType
        // values for childRbtn to be set.
        switch (mDateType) {
            case DateType.YEAR:
                childRbtn = (RadioButton) mRadioGroup.getChildAt(0);
                notifyYearResultView();
                break;
            case DateType.MONTH:
                childRbtn = (RadioButton) mRadioGroup.getChildAt(1);
                notifyMonthResultView();
                break;
            case DateType.QUARTER:
                childRbtn = (RadioButton) mRadioGroup.getChildAt(2);
                notifyQuarterResultView();
                break;
        }

        // RadioGroup calls its listener, which switches wheel visibility, only when the checked
        // button actually changes.
        childRbtn.setChecked(true);
        mDateTypeStr = childRbtn.getText().toString().trim();
    }

    private void setListeners(View view) {
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mYearView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing listeners fire while the wheel moves and only restyle the adapter's
                // selected row; the values are read when scrolling stops.
                mYearAdapter.notifySelectedChanged(newValue);
            }
        });
        mMonthView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMonthAdapter.notifySelectedChanged(newValue);
            }
        });
        mQuarterView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mQuarterAdapter.notifySelectedChanged(newValue);
            }
        });
        mYearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                // The year wheel is visible in all three modes, so its refresh follows the current
                // mode.
                mYearValue = mYearDatas.get(index);
                if (mDateType == DateType.MONTH) {
                    notifyMonthResultView();
                } else if (mDateType == DateType.QUARTER) {
                    notifyQuarterResultView();
                } else {
                    notifyYearResultView();
                }
            }
        });

        mMonthView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                mMonthValue = mMonthDatas.get(index);
                notifyMonthResultView();
            }
        });

        mQuarterView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                mQuarterValue = mQuarterDatas.get(index);
                // Kept one-based to match initTime.
                mQuarterIndex = index + 1;
                notifyQuarterResultView();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Buttons are matched by their view ids, so the group's first three children must
                // be the year, month and quarter buttons in that order.
                RadioButton childYear = (RadioButton) group.getChildAt(0);
                RadioButton childMonth = (RadioButton) group.getChildAt(1);
                RadioButton childQuarter = (RadioButton) group.getChildAt(2);

                int yearId = childYear.getId();
                int monthId = childMonth.getId();
                int quarterId = childQuarter.getId();

                if (checkedId == yearId) {
                    mDateType = DateType.YEAR;
                    // Year mode hides both other wheels, but their last values stay in the fields
                    // and are still passed on OK.
                    mYearView.setVisibility(View.VISIBLE);
                    mMonthView.setVisibility(View.GONE);
                    mQuarterView.setVisibility(View.GONE);
                    notifyYearResultView();
                    mDateTypeStr = childYear.getText().toString().trim();
                } else if (checkedId == monthId) {
                    mDateType = DateType.MONTH;
                    mYearView.setVisibility(View.VISIBLE);
                    mMonthView.setVisibility(View.VISIBLE);
                    mQuarterView.setVisibility(View.GONE);

                    mDateTypeStr = childMonth.getText().toString().trim();

                    notifyMonthResultView();
                } else if (checkedId == quarterId) {
                    mDateType = DateType.QUARTER;
                    mYearView.setVisibility(View.VISIBLE);
                    mMonthView.setVisibility(View.GONE);
                    mQuarterView.setVisibility(View.VISIBLE);

                    mDateTypeStr = childQuarter.getText().toString().trim();

                    notifyQuarterResultView();
                }
            }
        });
    }

    private void notifyYearResultView() {
        mResultView.setText(String.format("%1$d年 ", mYearValue));

    }

    private void notifyMonthResultView() {
        // %2$02d pads the month to two digits, so month 5 shows as 05月.
        mResultView.setText(String.format("%1$d年 %2$02d月", mYearValue, mMonthValue));
    }

    private void notifyQuarterResultView() {
        // Prints the quarter label with the month unit, for example 4~6月.
        mResultView.setText(String.format("%1$d年 %2$s月", mYearValue, mQuarterValue));
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    private void findViews(View view) {
        mYearView = (WheelView) view.findViewById(R.id.dialog_date_year_wheelview);
        mMonthView = (WheelView) view.findViewById(R.id.dialog_date_month_wheelview);
        mQuarterView = (WheelView) view.findViewById(R.id.dialog_date_quarter_wheelview);

        mCancelBtn = view.findViewById(R.id.dialog_data_cancel_btn);
        mOkBtn = view.findViewById(R.id.dialog_data_ok_btn);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.simple_date_radiogroup);
        mResultView = (TextView) view.findViewById(R.id.simple_date_result_tv);
    }

    /**
     * 设置默认日期
     *
     * @param calendar
     */
    public void setCalendar(Calendar calendar) {
        // Only its year and month are read, in initTime when the view is built.
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.dialog_data_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_data_ok_btn:
                if (mChangedListener != null) {
                    // All values are passed in every mode, including those of hidden wheels;
                    // dateType tells which of them the user was choosing.
                    mChangedListener.onDialogDateChanged(mDateType, mDateTypeStr, mYearValue, mMonthValue, mQuarterValue, mQuarterIndex);
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setConfig(DateConfig config) {
        this.mConfig = config;
    }

    /**
     * SOURCE retention means the annotation only guides lint checks on ints; any int still
     * compiles.
     */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateType {
        int YEAR = 1;
        int MONTH = 2;
        int QUARTER = 3;
    }

    public void setDateType(@DateType int dateType) {
        // initTime reads this, so it only affects a dialog whose view has not yet been created.
        mDateType = dateType;
    }

    private String getQuarterValueByMonth(int month) {
        int indexByMonth = getQuarterIndexByMonth(month);
        return mQuarterDatas.get(indexByMonth);
    }

    /**
     * Maps a month to a quarter index by upper bounds. Month 8 passes the 3 and 6 checks and stops
     * at 9, giving index 2, the "7~9" label. Values below 1 map to 0 and values above 12 map to 3.
     */
    public int getQuarterIndexByMonth(int month) {
        int index = 3;
        if (month <= 3) index = 0;
        else if (month <= 6) index = 1;
        else if (month <= 9) index = 2;
        return index;
    }

    public interface OnDialogDateChangedListener {

        /**
         * year and month are the wheel values, quarter is the label such as "4~6", and
         * quarterIndex is its 1 to 4 position.
         */
        void onDialogDateChanged(int dateType, String dateTypeStr, int year, int month, String quarter, int quarterIndex);
    }

    public void setChangedListener(OnDialogDateChangedListener changedListener) {
        this.mChangedListener = changedListener;
    }
}
