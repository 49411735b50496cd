/*
 * Fills the shared simple dialog template with an icon, a two-line question and yes/no labels. The
 * button actions are left to the base class.
 */
package com.galratec.personlife.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.galratec.personlife.R;
import com.galratec.personlife.base.SimpleDefaultDialog;

/**
 * Tips:证件号码与出生日期不一致时的提示对话框
 */

public class IDCardDialog extends SimpleDefaultDialog {

    private BaseActivity activity;

    /**
     * The base class calls this with its views. Tapping outside the dialog cancels it.
     */
    @Override
    public void onContentViewCreated(ImageView dialogIcon, TextView dialogTitle, TextView cancelBtn, TextView okBtn) {
        dialogIcon.setImageResource(R.drawable.setting_exit_dialog_icon);
        dialogTitle.setText("\t证件号码与出生日期不一致，\n是否更改出生日期?");

        cancelBtn.setText("否");
        okBtn.setText("是");

        setCanceledOnTouchOutside(true);
    }

}
