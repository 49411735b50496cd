/*
 * Bottom-anchored wheel dialog for picking a year, month and day. A factory stores a request code
 * and an optional DateConfig in the arguments. onCreate resolves the config, falling back to a
 * default with this app's foreground drawable, and onCreateContentView initialises the picker with
 * it. Confirming passes the selected GregorianCalendar to onSelectedFinished and closes;
 * cancelling only closes.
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
 * 简单日期选择. 年月日选择
 *
 */
public class DateSelectDialog extends BaseWheelDialog {
    public static final String KEY_DATE_CONFIG = "DATE_CONFIG";

    private SimpleDatePickerView mSimpleDatePickerView;

    private DateConfig mConfig;

    public DateSelectDialog() {
    }

    public static DateSelectDialog newInstance(int requestCode){
        Bundle args = new Bundle();
        // The request code is stored under "key_id". With this factory there is no config, so
        // onCreate builds the default one.
        args.putInt("key_id", requestCode);

        DateSelectDialog fragment = new DateSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param config 配置的内容,主要控制显示范围
     */
    public static DateSelectDialog newInstance(int requestCode, DateConfig config){
        Bundle args = new Bundle();
        args.putInt("key_id", requestCode);
        args.putSerializable(KEY_DATE_CONFIG, config);

        DateSelectDialog fragment = new DateSelectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments mConfig stays null, so the dialog is meant to be created through a
        // factory, which always sets them.
        if(null != bundle){
            Serializable s = bundle.getSerializable(KEY_DATE_CONFIG);
            if(null!= s && s instanceof DateConfig){
                mConfig = (DateConfig) s;
            }else{
                // A missing or wrongly typed config gives a default one that only sets the dialog
                // foreground drawable.
                mConfig = new DateConfig();
                mConfig.setForegroundDrawResId(R.drawable.dialog_select_foreground);
            }
        }

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_data_layout, container, false);
        mSimpleDatePickerView = (SimpleDatePickerView) v.findViewById(R.id.my_date_picker_view);
        // Depends on onCreate having resolved mConfig first.
        mSimpleDatePickerView.init(mConfig);
        v.findViewById(R.id.dialog_data_ok_btn).setOnClickListener(this);
        v.findViewById(R.id.dialog_data_cancel_btn).setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id){

            case R.id.dialog_data_ok_btn:
                // The picker's selection is read only at confirm time, so the result is whatever
                // the wheels show when OK is pressed.
                GregorianCalendar cal = mSimpleDatePickerView.getSelectCalendar();
                onSelectedFinished(cal);

                dismiss();
                break;

            case R.id.dialog_data_cancel_btn:

                dismiss();
                break;

            default:
                break;
        }
    }
}
