/*
 * Base for dialog fragments that removes the title bar, asks the subclass for the content view,
 * and shapes the window each time it starts. onStart reads onSettingGravity: a bottom gravity
 * stretches the window across the screen, and any other gravity gives 85% of the screen width.
 * Height always wraps the content, and the background is made transparent so the content's own
 * shape shows. The touch-outside flag is kept in a field, so it can be set before the dialog
 * exists and is applied again in onStart.
 */
package com.galratec.personlife.base;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类
 * 子类在 onCreateContentView 中创建内容；onSettingGravity 决定对话框位置（底部对话框铺满宽度）；
 * 点击外部取消时回调 OnCanceledOnTouchOutside。
 */
public abstract class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    /** 居中对话框占屏幕宽度的比例 */
    private static final float CENTER_WIDTH_RATIO = 0.85f;

    private boolean mCanceledOnTouchOutside = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature must be requested before the content view is attached, which is
            // why it is done here and not in onStart.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int gravity = onSettingGravity();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        // The mask keeps only the vertical bits, so BOTTOM|LEFT still counts as a bottom dialog.
        // Example: on a 1080px-wide screen a centred dialog gets 1080 * 0.85 = 918px.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            lp.width = (int) (dm.widthPixels * CENTER_WIDTH_RATIO);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 对话框的位置，默认居中
     */
    public int onSettingGravity() {
        return Gravity.CENTER;
    }

    /**
     * 点击对话框外部是否取消
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel also runs for the back key and for cancel() calls, not only for touches
        // outside, so this hook fires on every cancel.
        OnCanceledOnTouchOutside();
    }

    /**
     * 对话框被取消（点击外部）时回调
     */
    public void OnCanceledOnTouchOutside() {
    }

    @Override
    public void onClick(View v) {
    }
}
