/*
 * Confirmation dialog for deleting a group. It fills the inherited icon and title views with a
 * warning that the group's members are removed too, and can be closed by touching outside.
 */
package com.galratec.personlife.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.galratec.personlife.R;
import com.galratec.personlife.base.SimpleDefaultDialog;

/**
 * 删除群组的二次确认框
 *
 */
public class DelGroupDialog extends SimpleDefaultDialog {
    private BaseActivity activity;

    @Override
    public void onContentViewCreated(ImageView dialogIcon, TextView dialogTitle, TextView cancelBtn, TextView okBtn) {
        dialogIcon.setImageResource(R.drawable.setting_exit_dialog_icon);
        dialogTitle.setText("确定删除此群组吗?删除后该群组里的成员将一并移除!");
        setCanceledOnTouchOutside(true);
    }
}
