/*
 * Base for a two-button dialog built from a fixed layout. onCreateContentView inflates it, finds
 * the icon, title and both buttons, routes button clicks to onClick, then hands the views to the
 * subclass through onContentViewCreated to fill in. The cancel button dismisses the dialog unless
 * onCancelClickPerformed returns false. The OK button only calls the listener set with
 * setPositiveClickListener and never dismisses on its own.
 */
package com.galratec.personlife.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class SimpleDefaultDialog extends BaseFragmentDialog {

    private OnPositiveClickListener mPositiveClickListener;
    private TextView mDialogTitle;
    private ImageView mDialogIcon;
    private TextView mOkBtn;
    private TextView mCancelBtn;

    public SimpleDefaultDialog() {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_default_dialog_layout, container, false);
        mOkBtn = rootView.findViewById(R.id.simple_default_dialog_ok_btn);
        mCancelBtn = rootView.findViewById(R.id.simple_default_dialog_cancel_btn);
        mDialogTitle = rootView.findViewById(R.id.simple_default_dialog_title);
        mDialogIcon = rootView.findViewById(R.id.simple_default_dialog_icon);

        // Both buttons share this dialog as listener, so onClick tells them apart by comparing
        // view identity.
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // Called after the views are found and the listeners set. Replacing a button's click
        // listener here would bypass onClick.
        onContentViewCreated(mDialogIcon, mDialogTitle, mCancelBtn, mOkBtn);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs before the button checks for every click.
        super.onClick(v);
        if (v == mCancelBtn) {
            if (onCancelClickPerformed())
                dismiss();
        } else if (v == mOkBtn) {
            // With no listener set, OK does nothing and the dialog stays open.
            if (mPositiveClickListener != null)
                mPositiveClickListener.onClick(v);
        }
    }

    public abstract void onContentViewCreated(ImageView iconIv, TextView titleTv, TextView cancelBtn, TextView okBtn);

    public void setPositiveClickListener(OnPositiveClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
    }

    /**
     * Return false to keep the dialog open after cancel.
     */
    public boolean onCancelClickPerformed() {
        return true;
    }

    public interface OnPositiveClickListener {
        void onClick(View v);
    }
}
