/*
 * Shows a SimpleDatePickerView configured from a DateConfig. On OK it reports the picked date to
 * an optional listener and writes it as yyyy-MM-dd into an optional TextView. The config comes
 * either from setConfig or from a "DATE_CONFIG" argument read in onCreate, and onCreateContentView
 * passes it to the picker's init.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.date.DateConfig;
import com.selvenor.date.SimpleDatePickerView;
import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * 可选择的時間选择器對話框
 */

public class SimpleDateSelectDialog extends BaseFragmentDialog {
    private DateConfig mConfig;
    private SimpleDatePickerView mSimpleDatePickerView;
    private TextView mShowTxtView;
    private OnDateChangedListener mListener;

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    public void setConfig(DateConfig config) {
        this.mConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they decide the config: a missing or non-DateConfig entry replaces
        // any setConfig value with a default that uses the dialog foreground drawable. Without
        // arguments, the setConfig value, possibly null, is used as is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("DATE_CONFIG");
            if (serializable == null || !(serializable instanceof DateConfig)) {
                mConfig = new DateConfig();
                mConfig.setForegroundDrawResId(R.drawable.dialog_select_foreground);
            } else
                this.mConfig = (DateConfig) serializable;
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_data_layout, container, false);
        mSimpleDatePickerView = (SimpleDatePickerView) dialogView.findViewById(R.id.my_date_picker_view);
        mSimpleDatePickerView.init(mConfig);
        dialogView.findViewById(R.id.dialog_data_ok_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_data_cancel_btn).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        return dialogView;
    }

    public void setShowTxtView(TextView showTxtView) {
        this.mShowTxtView = showTxtView;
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
                // The same calendar object goes to the text view and to the listener, which runs
                // before the dialog is dismissed.
                GregorianCalendar calendar = mSimpleDatePickerView.getSelectCalendar();
                if (mShowTxtView != null) {
                    mShowTxtView.setText(DateUtil.toString(calendar, "yyyy-MM-dd"));
                }
                if (mListener != null) {
                    mListener.onDateChanged(calendar);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(GregorianCalendar date);
    }
}
