package com.galratec.personlife.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.base.SimpleDefaultDialog;

/**
 * Asks the user whether to turn on storage permission, using SimpleDefaultDialog's icon, title and
 * two buttons, with the icon hidden and the title centered. Declining, either with the cancel
 * button or by touching outside, shows a short "denied" toast.
 */
public class StorageOpenDialog extends SimpleDefaultDialog {
    @Override
    public void onContentViewCreated(ImageView dialogIcon, TextView dialogTitle, TextView cancelBtn, TextView okBtn) {
        dialogIcon.setVisibility(View.GONE);
        // Padding values are in pixels.
        dialogTitle.setPadding(15, 15, 15, 15);
        dialogTitle.setText("您的存储权限未开启，使用星云助手需要获取存储权限，\n是否开启?");
        dialogTitle.setGravity(Gravity.CENTER);
        cancelBtn.setText("不开启");
        okBtn.setText("开启");

        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onCancelClickPerformed() {
        Toast.makeText(getActivity(), "存储权限被拒绝！", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void OnCanceledOnTouchOutside() {
        super.OnCanceledOnTouchOutside();
        // Reuses the cancel handling, so an outside touch also shows the toast.
        onCancelClickPerformed();
    }
}
