/*
 * Abstract dialog that spans the screen width, holding a radio group and a clear icon from its
 * layout. The platform onCreate looks up both views and then calls the abstract no-argument
 * onCreate. That order lets subclasses attach listeners knowing both fields are set.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galratec.personlife.R;

public abstract class DialogBaiFangBottom extends FreeDialog {
    public DialogBaiFangBottom(Context context, int theme) {
        super(context, theme);
        /*获取Window对象*/
        Window win = getWindow();
        /*设置Window的属性*/
        WindowManager.LayoutParams wl = win.getAttributes();
        // Edits the window's attribute object: zero offset, full width and a height that wraps the
        // content.
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    public DialogBaiFangBottom(Context context) {
        // Passes the layout resource as the int argument to FreeDialog.
        this(context, R.layout.dialog_client_baifang_select);
    }

    public RadioGroup rg_baifang_add;
    public ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rg_baifang_add = (RadioGroup) findViewByID(R.id.rg_baifang_add);
        iv_clear = (ImageView) findViewByID(R.id.iv_clear);
        onCreate();
    }

    protected abstract void onCreate();

}
