/*
 * Asks the user whether to turn on location permission so weather can be fetched. Declining,
 * either by the cancel button or by tapping outside, shows the same short "permission refused"
 * toast.
 */
package com.galratec.personlife.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.base.SimpleDefaultDialog;

public class LocationOpenDialog extends SimpleDefaultDialog {
    @Override
    public void onContentViewCreated(ImageView dialogIcon, TextView dialogTitle, TextView cancelBtn,
                                     TextView okBtn) {
        dialogIcon.setVisibility(View.GONE);
        // The icon is hidden, so the padding and centring keep the two-line question from touching
        // the dialog edges.
        dialogTitle.setPadding(15,15,15,15);
        dialogTitle.setText("您的位置权限未开启，获取天气信息需要获取位置信息，\n是否开启?");
        dialogTitle.setGravity(Gravity.CENTER);
        cancelBtn.setText("不开启");
        okBtn.setText("开启");
        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onCancelClickPerformed() {
        Toast.makeText(getActivity(), "设置位置权限被拒绝！", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void OnCanceledOnTouchOutside() {
        super.OnCanceledOnTouchOutside();
        // Routing the outside tap through the cancel handler gives both ways of declining one
        // behaviour. Its boolean result is ignored here.
        onCancelClickPerformed();
    }
}
