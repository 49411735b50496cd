/*
 * Shows a read-only notice with a fixed icon and the phone-binding hint text, closable by touching
 * outside it; it wires no click handling of its own.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;

/**
 * 用于绑定手机通知
 */
public class BindPhoneDialog extends BaseFragmentDialog {

    /**
     * Fragments are recreated through a public no-argument constructor, so this constructor has to
     * stay.
     */
    public BindPhoneDialog() {

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_simple_only_read_layout, container, false);
        TextView dialogTitle = (TextView) view.findViewById(R.id.simple_default_dialog_title);
        ImageView dialogIcon = (ImageView) view.findViewById(R.id.simple_default_dialog_icon);
        dialogIcon.setImageResource(R.drawable.setting_exit_dialog_icon);
        dialogTitle.setText(getString(R.string.binding_phone_hint));
        setCanceledOnTouchOutside(true);
        return view;
    }

}
