/*
 * Base for dialogs whose content spans the window width, built on FreeDialog with
 * main_app_dialog_bottom as the default layout. The constructor sizes the window. onCreate looks
 * up the five content text views and the bottom button, and only then calls the abstract
 * no-argument onCreate, where subclasses fill those views.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratec.personlife.R;

/**
 * 底部显示内容对话框
 */
public abstract class SimpleDialogBottom extends FreeDialog {
    public TextView btnBottom;
    public TextView bottom_dailog_content1;
    public TextView bottom_dailog_content2;
    public TextView bottom_dailog_content3;
    public TextView bottom_dailog_content4;
    public TextView bottom_dailog_content5;



    public SimpleDialogBottom(Context context, int layout) {
        super(context, layout);
        Window dailogWindow = getWindow();
        // Sets the window to full width and wrapped height with zero offsets;
        // onWindowAttributesChanged applies the changed attributes.
        WindowManager.LayoutParams wl = dailogWindow.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
    }

    public SimpleDialogBottom(Context context) {
        this(context, R.layout.main_app_dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout given to the constructor must contain these ids, since each lookup is cast
        // straight to its field type.
        bottom_dailog_content1 = (TextView) findViewByID(R.id.bottom_dailog_content1);
        bottom_dailog_content2 = (TextView) findViewByID(R.id.bottom_dailog_content2);
        bottom_dailog_content3 = (TextView) findViewByID(R.id.bottom_dailog_content3);
        bottom_dailog_content4 = (TextView) findViewByID(R.id.bottom_dailog_content4);
        bottom_dailog_content5 = (TextView) findViewByID(R.id.bottom_dailog_content5);
        btnBottom = (TextView) findViewByID(R.id.btnBottom);
        // Runs after every field is assigned, so subclasses can use them here.
        onCreate();
    }

    protected abstract void onCreate();
}
