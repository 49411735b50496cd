/*
 * Bottom-anchored year-and-month picker built on a SimpleDatePickerView with its day wheel hidden.
 * The configuration travels in the fragment arguments from newInstance, is read back in onCreate,
 * and is applied to the picker when the content view is built. On OK, the picker's selected
 * calendar goes to onSelectedFinished and the dialog closes; cancel just closes it.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.date.DateConfig;
import com.selvenor.date.SimpleDatePickerView;
import com.galratec.personlife.R;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * Dialog,用于显示年月时间选择
 */
public class YyyyMmDialog extends BaseWheelDialog {
    public static final String KEY_DATE_CONFIG = "DATE_CONFIG";

    private SimpleDatePickerView mSimpleDatePickerView;
    private DateConfig mConfig;

    /**
     * Keeping the config in the arguments lets it survive fragment re-creation, which is why
     * DateConfig is stored as a Serializable.
     */
    public static YyyyMmDialog newInstance(int id, DateConfig config) {
        Bundle args = new Bundle();
        args.putInt("key_id", id);
        args.putSerializable(KEY_DATE_CONFIG, config);
        YyyyMmDialog fragment = new YyyyMmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only has effect when the dialog has no arguments; when arguments exist, onCreate overwrites
     * mConfig.
     */
    public void setConfig(DateConfig config) {
        mConfig = config;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(KEY_DATE_CONFIG);
            // A missing value, or one of another type, falls back to a default config with the
            // selection foreground drawable. With no arguments at all, mConfig keeps whatever
            // setConfig set, possibly null.
            if (serializable == null || !(serializable instanceof DateConfig)) {
                mConfig = new DateConfig();
                mConfig.setForegroundDrawResId(R.drawable.dialog_select_foreground);
            } else {
                mConfig = (DateConfig) serializable;
            }
        }
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //获取view
        View dialogView = inflater.inflate(R.layout.dialog_data_layout, container, false);
        //获取日期控件
        mSimpleDatePickerView = (SimpleDatePickerView) dialogView.findViewById(R.id.my_date_picker_view);
        //初始化
        mSimpleDatePickerView.init(mConfig);
        // Hiding the day wheel leaves only the year and month wheels visible.
        mSimpleDatePickerView.getWheelViewDay().setVisibility(View.GONE);
        //设置点击事件
        dialogView.findViewById(R.id.dialog_data_ok_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_data_cancel_btn).setOnClickListener(this);
        //设置点击空白时是否退出
        setCanceledOnTouchOutside(true);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_data_ok_btn:
                //确定，获取选中的日期，然后返回
                GregorianCalendar calendar = mSimpleDatePickerView.getSelectCalendar();
                onSelectedFinished(calendar);
                dismiss();
                break;
            case R.id.dialog_data_cancel_btn:
                dismiss();
        }
    }

}
