/*
 * Base for the bottom wheel-picker dialogs: it reads the caller's id from the arguments and
 * delivers a picked value with that id to an OnDialogSelectedListener. The listener is taken from
 * the host when attaching, can be replaced through the setter, and is dropped on detach.
 */
package com.galratec.personlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.galratec.personlife.base.BaseFragmentDialog;

public abstract class BaseWheelDialog extends BaseFragmentDialog {

    public static final String KEY_ID = "key_id";

    private int mId;

    private OnDialogSelectedListener mSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays 0 when no arguments were set.
            mId = bundle.getInt(KEY_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogSelectedListener) {
            mSelectedListener = (OnDialogSelectedListener) context;
        }

    }

    /**
     * Covers platforms that call only the Activity form; where both forms are called, the same
     * host is assigned twice.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDialogSelectedListener) {
            mSelectedListener = (OnDialogSelectedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSelectedListener = null;
    }

    @Override
    public int onSettingGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Does nothing when no listener is attached.
     */
    public void onSelectedFinished(Object obj) {
        if (mSelectedListener != null) {
            mSelectedListener.onDialogPickerSelected(mId, obj);
        }
    }

    public OnDialogSelectedListener getSelectedListener() {
        return mSelectedListener;
    }

    public void setOnDialogSelectedListener(OnDialogSelectedListener selectedListener) {
        this.mSelectedListener = selectedListener;
    }
}
