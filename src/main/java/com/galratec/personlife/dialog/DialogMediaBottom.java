/*
 * Abstract dialog that spans the screen width and offers two LinearLayout options from its layout.
 * The platform onCreate finds both and then calls the abstract no-argument onCreate, so subclasses
 * attach click handlers after the fields are set.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galratec.personlife.R;

public abstract class DialogMediaBottom extends FreeDialog {
    public DialogMediaBottom(Context context, int theme) {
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

    public DialogMediaBottom(Context context) {
        // Passes the layout resource as the int argument to FreeDialog.
        this(context, R.layout.dialog_media);
    }

    public LinearLayout ll_xiangce;
    public LinearLayout ll_paizhao ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_xiangce = (LinearLayout) findViewByID(R.id.ll_xiangce);
        ll_paizhao= (LinearLayout) findViewByID(R.id.ll_paizhao);
        onCreate();
    }

    protected abstract void onCreate();

}
