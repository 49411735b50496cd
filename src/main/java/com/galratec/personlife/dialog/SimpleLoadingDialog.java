/*
 * Loading indicator shown as a DialogFragment with the dialog_loading layout, no title bar and a
 * transparent window background. A user cancel is forwarded to an optional OnCancelListener.
 */
package com.galratec.personlife.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galratec.personlife.R;

/**
 * 等待视图 Loading视图
 */

public class SimpleLoadingDialog extends DialogFragment {
    private OnCancelListener mCancelListener;
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_loading, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Touching outside does not close it; other cancel paths keep the DialogFragment defaults.
        getDialog().setCanceledOnTouchOutside(false);
        // Window features must be requested before the super call puts the view into the dialog,
        // because Android rejects the request once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs for user cancels such as the back key, not for a plain dismiss, so the
        // listener is not told when code dismisses the dialog.
        if (mCancelListener != null)
            mCancelListener.onCancel();
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
