/*
 * Base for a bottom dialog that binds the two rows ll_jsz and ll_idcard and leaves the rest of the
 * setup to subclasses. The constructor stretches the window to full width, with content height, at
 * offset zero. onCreate binds both rows before calling the abstract onCreate(), so subclass code
 * can use them.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galratec.personlife.R;

/**
 * 关闭或开启扫身份证 和驾驶证
 */
public abstract class SaoDialogBottom extends FreeDialog {
    public LinearLayout ll_jsz;
    public LinearLayout   ll_idcard;
    public SaoDialogBottom(Context context, int layoutId) {
        super(context, layoutId);

        Window window=getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes are pushed back through onWindowAttributesChanged so the new size
        // takes effect.
        onWindowAttributesChanged(wl);
    }

    public SaoDialogBottom(Context context) {
        this(context, R.layout.dialog_client_sao_sao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_jsz = (LinearLayout) findViewByID(R.id.ll_jsz);
        ll_idcard = (LinearLayout) findViewByID(R.id.ll_idcard);
        onCreate();
    }

    /**
     * Runs after both rows are bound; subclass setup goes here.
     */
    protected abstract void onCreate();
}
