/*
 * Logout confirmation dialog. It fills the shared SimpleDefaultDialog layout with an exit icon and
 * hint. On confirm it deletes the cached system, important and client-state message files and the
 * gesture settings, then restarts at the login screen.
 */
package com.galratec.personlife.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseActivity;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.SimpleDefaultDialog;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.account.LoginActivity;
import com.galratec.personlife.business.home.msg.ClientStateHomeActivity;
import com.galratec.personlife.business.home.msg.ImportantMsgActivity;
import com.galratec.personlife.business.home.msg.SystemMsgHomeActivity;
import com.galratec.personlife.utils.SharedPreferenceUtils;

public class ExitDialog extends SimpleDefaultDialog {
    private BaseActivity activity;
    @Override
    public void onContentViewCreated(ImageView dialogIcon, TextView dialogTitle, TextView cancelBtn, TextView okBtn) {
        dialogIcon.setImageResource(R.drawable.setting_exit_dialog_icon);
        dialogTitle.setText(getString(R.string.setting_exit_dialog_hint));
        // Tapping outside closes the dialog without logging out.
        setCanceledOnTouchOutside(true);

        setPositiveClickListener(new OnPositiveClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                //删除所有配置数据

                //系统消息
                MyApplcation.getContext().delFileData(SystemMsgHomeActivity.SysMsgFileCache);
                //重要消息
                MyApplcation.getContext().delFileData(ImportantMsgActivity.ImpMsgFileCache);
                //客户状态消息
                MyApplcation.getContext().delFileData(ClientStateHomeActivity.MsgFileSTATECache);
                // This clears the whole preference file named by GestureActivity.FILENAME, not
                // single keys.
                SharedPreferenceUtils.clear(GestureActivity.FILENAME, MyApplcation.getContext());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so Back from the login screen
                // cannot return to the logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(intent);

            }

        });
    }




}
