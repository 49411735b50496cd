/*
 * Base for a two-button dialog with a title and a message, using main_app_dialog_twobtn as the
 * default layout. onCreate binds the title, content, both buttons and the v_shuxian view, then
 * calls the abstract onCreate so subclasses can fill them.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galratec.personlife.R;

/**
 * 居中显示双按钮
 */
public abstract class SimpleDialogTwoBtn extends FreeDialog {
    public TextView title;
    public TextView content;
    public Button btnLeft;
    public Button btnRight;
    public View v_shuxian;

    public SimpleDialogTwoBtn(Context context) {
        this(context, R.layout.main_app_dialog_twobtn);
    }

    public SimpleDialogTwoBtn(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v_shuxian = (View) findViewByID(R.id.v_shuxian);
        title = (TextView) findViewByID(R.id.dialogTitle);
        content = (TextView) findViewByID(R.id.dialogContent);
        btnLeft = (Button) findViewByID(R.id.btnLeft);
        btnRight = (Button) findViewByID(R.id.btnRight);
        // The subclass hook runs only after every field has been assigned.
        onCreate();
    }

    protected abstract void onCreate();
}
