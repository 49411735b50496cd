/*
 * Base for a dialog that shows a score count and closes when its root layout is tapped. After
 * binding the views it calls the abstract onCreate(), where subclasses fill in tv_score_count.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class MeSignSuccedDialog extends FreeDialog {
    LinearLayout ll_score_root;
    public TextView tv_score_count;

    public MeSignSuccedDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public MeSignSuccedDialog(Context context) {
        this(context, R.layout.dialog_score_tishi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_score_count = (TextView) findViewByID(R.id.tv_score_count);
        ll_score_root = (LinearLayout) findViewByID(R.id.ll_score_root);
        // The root layout fills the dialog content, so a tap anywhere on the card closes it.
        ll_score_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Called after the views are bound and the close handler is set, so subclasses can use
        // tv_score_count safely.
        onCreate();
    }

    protected abstract void onCreate();
}
