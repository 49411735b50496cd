/*
 * Lays out three equal-width wheels for year, month and day, fills them from a DateConfig, and
 * keeps mYear, mMonth and mDay as the chosen date. A year change rebuilds the month list and a
 * month change rebuilds the day list, so ranges cascade from year to month to day. Every rebuild
 * clamps the stored value into the new range and moves the wheel to it. The constructor calls init
 * with the default config, so the wheels hold values from the start.
 */
package com.selvenor.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 年、月、日三个滚轮组成的日期选择器，范围与初始日期由 DateConfig 给出；
 * 年或月改变时月、日的可选范围随之更新（大小月、闰年、最小/最大日期）
 */
public class SimpleDatePickerView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 7;

    private final WheelView mWheelViewYear;
    private final WheelView mWheelViewMonth;
    private final WheelView mWheelViewDay;
    private final BaseWheelAdapter<Integer> mYearAdapter;
    private final BaseWheelAdapter<Integer> mMonthAdapter;
    private final BaseWheelAdapter<Integer> mDayAdapter;

    private DateConfig mConfig = new DateConfig();
    /**
     * Month and day are 1-based here, unlike Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    public SimpleDatePickerView(Context context) {
        this(context, null);
    }

    public SimpleDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearAdapter = new BaseWheelAdapter<>(context, Color.BLACK, Color.GRAY);
        mMonthAdapter = new BaseWheelAdapter<>(context, Color.BLACK, Color.GRAY);
        mDayAdapter = new BaseWheelAdapter<>(context, Color.BLACK, Color.GRAY);
        mYearAdapter.setLabel("年");
        mMonthAdapter.setLabel("月");
        mDayAdapter.setLabel("日");
        mWheelViewYear = createWheel(context, mYearAdapter);
        mWheelViewMonth = createWheel(context, mMonthAdapter);
        mWheelViewDay = createWheel(context, mDayAdapter);

        mWheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Highlight first so the color follows the wheel even mid-drag; the value updates
                // only for an index that maps to an item.
                mYearAdapter.notifySelectedChanged(newValue);
                Integer year = mYearAdapter.getItem(newValue);
                if (year != null) {
                    mYear = year;
                    // Rebuilding months also rebuilds days, so the day list follows leap years,
                    // for example 29 days for February 2024.
                    updateMonths();
                }
            }
        });
        mWheelViewMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMonthAdapter.notifySelectedChanged(newValue);
                Integer month = mMonthAdapter.getItem(newValue);
                if (month != null) {
                    mMonth = month;
                    updateDays();
                }
            }
        });
        mWheelViewDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mDayAdapter.notifySelectedChanged(newValue);
                Integer day = mDayAdapter.getItem(newValue);
                if (day != null) {
                    mDay = day;
                }
            }
        });
        init(null);
    }

    private WheelView createWheel(Context context, BaseWheelAdapter<Integer> adapter) {
        WheelView wheelView = new WheelView(context);
        wheelView.setVisibleItems(VISIBLE_ITEMS);
        wheelView.setCyclic(false);
        wheelView.setViewAdapter(adapter);
        // Zero width with weight 1 splits the row equally among the three wheels.
        addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /**
     * 按配置初始化；config 为 null 时用默认配置。初始日期超出范围时取最近的边界
     */
    public void init(DateConfig config) {
        mConfig = config == null ? new DateConfig() : config;
        int fg = mConfig.getForegroundDrawResId();
        mWheelViewYear.setWheelForeground(fg);
        mWheelViewMonth.setWheelForeground(fg);
        mWheelViewDay.setWheelForeground(fg);

        Calendar today = mConfig.getToday();
        // Month is converted to Calendar's 0-based form; starting on day 1 lets getActualMaximum
        // read the month's length before the day is set.
        GregorianCalendar min = new GregorianCalendar(mConfig.getMinYear(), mConfig.getMinMonth() - 1, 1);
        // A min day past the month's end is clamped, for example February 2023 with min day 31
        // becomes the 28th.
        min.set(Calendar.DAY_OF_MONTH, Math.min(mConfig.getMinDay(), min.getActualMaximum(Calendar.DAY_OF_MONTH)));
        GregorianCalendar max = new GregorianCalendar(mConfig.getMaxYear(), mConfig.getMaxMonth() - 1, 1);
        max.set(Calendar.DAY_OF_MONTH, Math.min(mConfig.getMaxDay(), max.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Rebuilt from year, month and day so the time of day is dropped and the date compares
        // cleanly with min and max, which are at midnight.
        GregorianCalendar start = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        // For example, with min 2000-01-01 a start in 1995 becomes 2000-01-01, and a start past
        // max becomes max.
        if (start.before(min)) {
            start = min;
        } else if (start.after(max)) {
            start = max;
        }
        mYear = start.get(Calendar.YEAR);
        mMonth = start.get(Calendar.MONTH) + 1;
        mDay = start.get(Calendar.DAY_OF_MONTH);

        List<Integer> years = new ArrayList<>();
        for (int y = mConfig.getMinYear(); y <= mConfig.getMaxYear(); y++) {
            years.add(y);
        }
        mYearAdapter.setItemDatas(years);
        selectValue(mWheelViewYear, mYearAdapter, mYear);
        updateMonths();
    }

    private int minMonth() {
        // Boundary months apply only in the boundary years; every other year offers 1 to 12.
        return mYear == mConfig.getMinYear() ? mConfig.getMinMonth() : 1;
    }

    private int maxMonth() {
        return mYear == mConfig.getMaxYear() ? mConfig.getMaxMonth() : 12;
    }

    private void updateMonths() {
        int from = minMonth();
        // Keeps at least one month when the bounds cross, for example min month 5 and max month 3
        // in the same year give just month 5.
        int to = Math.max(from, maxMonth());
        List<Integer> months = new ArrayList<>();
        for (int m = from; m <= to; m++) {
            months.add(m);
        }
        // Clamp before selecting so the kept month exists in the new list, for example month 11 in
        // a max year ending at month 6 becomes 6.
        mMonth = Math.max(from, Math.min(to, mMonth));
        mMonthAdapter.setItemDatas(months);
        selectValue(mWheelViewMonth, mMonthAdapter, mMonth);
        updateDays();
    }

    private void updateDays() {
        int daysInMonth = new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = mYear == mConfig.getMinYear() && mMonth == mConfig.getMinMonth() ? mConfig.getMinDay() : 1;
        int to = mYear == mConfig.getMaxYear() && mMonth == mConfig.getMaxMonth() ? mConfig.getMaxDay() : daysInMonth;
        // A configured day beyond the month's length is cut, for example a max day of 31 in April
        // becomes 30.
        to = Math.min(to, daysInMonth);
        // from never exceeds to, so the list holds at least one day.
        from = Math.min(Math.max(1, from), to);
        List<Integer> days = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            days.add(d);
        }
        // A day kept from the previous month is clamped, for example March 31 moved to April
        // becomes April 30.
        mDay = Math.max(from, Math.min(to, mDay));
        mDayAdapter.setItemDatas(days);
        selectValue(mWheelViewDay, mDayAdapter, mDay);
    }

    private void selectValue(WheelView wheel, BaseWheelAdapter<Integer> adapter, int value) {
        int index = adapter.getItemDatas().indexOf(value);
        // A value missing from the list falls back to the first item.
        if (index < 0) {
            index = 0;
        }
        wheel.setCurrentItem(index);
        // The wheel's index and the adapter's highlight are set together so the colored item
        // matches the selection.
        adapter.setSelectedIndex(index);
    }

    /**
     * 当前选中的日期（0 点）
     */
    public GregorianCalendar getSelectCalendar() {
        return new GregorianCalendar(mYear, mMonth - 1, mDay);
    }

    public View getWheelViewDay() {
        return mWheelViewDay;
    }
}
