/*
 * Wheel-based time picker with three wheels: half-day, hour 01–12 and minute 00–59. onCreate fills
 * the label lists and their adapters once. onCreateContentView binds the wheels, attaches
 * listeners and adapters, and then initTime moves them to the current time. The selection is held
 * in fields that change only when a wheel stops scrolling, while the change listeners just move
 * each adapter's highlight. On OK, those fields are turned into a GregorianCalendar that is passed
 * to onSelectedFinished.
 */
package com.galratec.personlife.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.date.BaseWheelAdapter;
import com.selvenor.date.OnWheelChangedListener;
import com.selvenor.date.OnWheelScrollListener;
import com.selvenor.date.WheelView;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeSelectDialog extends BaseWheelDialog {
    private BaseWheelAdapter<String> mAmOrPmAdapter;
    private BaseWheelAdapter<String> mHourAdapter;
    private BaseWheelAdapter<String> mMinuteAdapter;
    private WheelView mAmOrPmView;
    private WheelView mHourView;
    private WheelView mMinuteView;
    private View mCancelBtn;
    private View mOkBtn;

    /**
     * Item order matters. The half-day index doubles as the Calendar AM_PM value, and the hour and
     * minute strings are looked up by exact text.
     */
    private List<String> mAmOrPmDatas = new ArrayList<>();
    private List<String> mHourDatas = new ArrayList<>();
    private List<String> mMinuteDatas = new ArrayList<>();

    /**
     * Holds the half-day wheel index, 0 or 1. It equals Calendar.AM or Calendar.PM because the
     * first label is the one initTime maps from Calendar.AM.
     */
    private int mAmOrPmIntValue;
    private String mAmOrPmValue;
    private String mHourValue;
    private String mMinuteValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAmOrPmDatas.add("上午");
        mAmOrPmDatas.add("下午");

        // Hours are padded to two digits, so 7 becomes "07". This matches the strings that
        // initTime builds, so indexOf can find them.
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                mHourDatas.add("0"+i);
            } else {
                mHourDatas.add(""+i);
            }
        }

        // Minutes 0..59 get the same padding: 60 items, with 5 stored as "05".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinuteDatas.add("0"+i);
            } else {
                mMinuteDatas.add(""+i);
            }
        }

        // The adapters are built in onCreate, which runs before onCreateContentView attaches them
        // to the wheels.
        mAmOrPmAdapter = new BaseWheelAdapter<>(getActivity(), Color.BLACK, Color.GRAY);
        mHourAdapter = new BaseWheelAdapter<>(getActivity(), Color.BLACK, Color.GRAY);
        mMinuteAdapter = new BaseWheelAdapter<>(getActivity(), Color.BLACK, Color.GRAY);

        mAmOrPmAdapter.setItemDatas(mAmOrPmDatas);
        mHourAdapter.setItemDatas(mHourDatas);
        mMinuteAdapter.setItemDatas(mMinuteDatas);
    }

    /**
     * Stores id under "key_id" in the arguments; nothing in this class reads it back.
     */
    public static TimeSelectDialog newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("key_id", id);
        TimeSelectDialog fragment = new TimeSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_layout,container,false);
        findViews(view);
        setListeners(view);


        mAmOrPmView.setVisibleItems(7);
        mHourView.setVisibleItems(7);
        mMinuteView.setVisibleItems(7);

        mAmOrPmView.setWheelBackground(R.color.white);
        mAmOrPmView.setWheelForeground(R.drawable.dialog_select_foreground);
        mHourView.setWheelBackground(R.color.white);
        mHourView.setWheelForeground(R.drawable.dialog_select_foreground);
        mMinuteView.setWheelBackground(R.color.white);
        mMinuteView.setWheelForeground(R.drawable.dialog_select_foreground);

        mAmOrPmView.setViewAdapter(mAmOrPmAdapter);
        mHourView.setViewAdapter(mHourAdapter);
        mMinuteView.setViewAdapter(mMinuteAdapter);

        // Must come after the adapters are attached, because it positions the wheels by index into
        // the same lists.
        initTime();

        return view;
    }

    private void initTime() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

        // The raw AM_PM value is kept as well, because OK sends it back unchanged when the
        // half-day wheel is never scrolled.
        int amOrPm = calendar.get(Calendar.AM_PM);
        mAmOrPmIntValue = amOrPm;
        if (amOrPm == Calendar.AM) {
            mAmOrPmValue = "上午";
        } else if (amOrPm == Calendar.PM) {
            mAmOrPmValue = "下午";
        }

        // Calendar.HOUR runs from 0 to 11. For 12:05 PM it gives 0, which the next step turns into
        // 12.
        int hour = calendar.get(Calendar.HOUR);
        // the hour wheel runs 01..12, so hour 0 is shown as 12
        if (hour == 0) {
            hour = 12;
        }
        // The padding must match the hour list: 9 becomes "09". A string that does not match would
        // make indexOf return -1.
        if (hour < 10) {
            mHourValue = "0"+hour;
        } else {
            mHourValue = ""+hour;
        }

        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            mMinuteValue = "0"+minute;
        } else {
            mMinuteValue = ""+minute;
        }

        // The value fields and the wheel positions are set together, so OK returns the shown time
        // even if the user never scrolls.
        mAmOrPmView.setCurrentItem(mAmOrPmDatas.indexOf(mAmOrPmValue));
        mHourView.setCurrentItem(mHourDatas.indexOf(mHourValue));
        mMinuteView.setCurrentItem(mMinuteDatas.indexOf(mMinuteValue));
    }

    private void setListeners(View view) {
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);

        // Changing listeners fire while a wheel moves. They only update which item the adapter
        // highlights and leave the value fields alone.
        mAmOrPmView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mAmOrPmAdapter.notifySelectedChanged(newValue);
            }
        });

        mHourView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mHourAdapter.notifySelectedChanged(newValue);
            }
        });

        mMinuteView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMinuteAdapter.notifySelectedChanged(newValue);
            }
        });

        mAmOrPmView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Values are committed when scrolling stops. The wheel index maps straight into
                // the label list, and for this wheel it is also the AM_PM value.
                int index = wheel.getCurrentItem();
                mAmOrPmIntValue = index;
                mAmOrPmValue = mAmOrPmDatas.get(index);
            }
        });

        mHourView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                mHourValue = mHourDatas.get(index);
            }
        });

        mMinuteView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                mMinuteValue = mMinuteDatas.get(index);
            }
        });

    }

    private void findViews(View view) {
        mAmOrPmView = (WheelView) view.findViewById(R.id.dialog_time_am_or_pm_wheelview);
        mHourView = (WheelView) view.findViewById(R.id.dialog_time_hour_wheelview);
        mMinuteView = (WheelView) view.findViewById(R.id.dialog_time_minute_wheelview);

        mCancelBtn = view.findViewById(R.id.dialog_data_cancel_btn);
        mOkBtn = view.findViewById(R.id.dialog_data_ok_btn);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_data_ok_btn:
                // calendar.clear() resets every field, so only hour, minute and AM_PM carry a
                // choice. The date part keeps the calendar's cleared defaults.
                GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
                calendar.clear();
                // "12" on the wheel stands for hour 0 of the half day
                calendar.set(Calendar.HOUR, Integer.valueOf(mHourValue) % 12);
                calendar.set(Calendar.MINUTE, Integer.valueOf(mMinuteValue));
                // Worked example: with the wheels at 下午, "12" and "05", the calendar gets HOUR 0,
                // MINUTE 5 and AM_PM 1, which is 12:05 in the afternoon.
                calendar.set(Calendar.AM_PM, mAmOrPmIntValue);
                onSelectedFinished(calendar);
                dismiss();
                break;
            case R.id.dialog_data_cancel_btn:
                dismiss();
                break;
        }
    }
}
