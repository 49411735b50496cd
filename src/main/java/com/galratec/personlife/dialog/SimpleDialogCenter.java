/*
 * Base for a centered dialog with an edit box and save and cancel buttons, using dialog_onebtn as
 * the default layout. onCreate binds the three public view fields, then calls the abstract
 * onCreate, where subclasses set text and click handlers.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.galratec.personlife.R;

/**
 * 居中修改/显示
 */
public abstract class SimpleDialogCenter extends FreeDialog {

    public Button dailog_btn_cancle;
    public EditText dailog_et_content;
    public Button dailog_btn_save;

    public SimpleDialogCenter(Context context) {
        this(context, R.layout.dialog_onebtn);
    }

    public SimpleDialogCenter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailog_et_content = (EditText) findViewByID(R.id.dailog_et_content);
        dailog_btn_save = (Button) findViewByID(R.id.dailog_btn_save);
        dailog_btn_cancle = (Button) findViewByID(R.id.dailog_btn_cancle);
        // Called after the lookups, so the fields are ready for the subclass.
        onCreate();
    }

    protected abstract void onCreate();
}
