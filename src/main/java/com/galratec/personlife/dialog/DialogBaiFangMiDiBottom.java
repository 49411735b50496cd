/*
 * Abstract dialog that spans the screen width, holding a radio group and a clear TextView from its
 * layout. The platform onCreate binds both fields before it calls the abstract no-argument
 * onCreate. Subclasses can therefore add selection and clear handlers there without null checks.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class DialogBaiFangMiDiBottom extends FreeDialog {
    public DialogBaiFangMiDiBottom(Context context, int theme) {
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

    public DialogBaiFangMiDiBottom(Context context) {
        // Passes the layout resource as the int argument to FreeDialog.
        this(context, R.layout.dialog_client_baifang_midi);
    }

    public RadioGroup rg_baifang_mudi;
    public TextView tv_baifang_mudi_clear ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rg_baifang_mudi = (RadioGroup) findViewByID(R.id.rg_baifang_mudi);
        tv_baifang_mudi_clear= (TextView) findViewByID(R.id.tv_baifang_mudi_clear);
        onCreate();
    }

    protected abstract void onCreate();

}
