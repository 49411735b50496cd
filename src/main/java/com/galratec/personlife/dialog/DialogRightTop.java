/*
 * Abstract dialog listing four TextView actions. The platform onCreate binds them before calling
 * the abstract onCreate, where subclasses attach handlers. Its constructor positions the window
 * from the screen size and reports the edited attributes through onWindowAttributesChanged.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvenor.base.BaseApplication;
import com.selvenor.utils.DisplayUtil;
import com.galratec.personlife.R;

public abstract class DialogRightTop extends FreeDialog {
    public DialogRightTop(Context context, int theme) {
        super(context, theme);
        /*获取Window对象*/
        Window win = getWindow();
        /*设置Window的属性*/
        WindowManager.LayoutParams wl = win.getAttributes();
        // x is the full screen width and y is the screen height less 650, both read through
        // DisplayUtil with the application context. A 1080 by 1920 screen gives x 1080 and y 1270.
        wl.x =DisplayUtil.getInstance().getWidth(BaseApplication.getContext());
        wl.y = DisplayUtil.getInstance().getHeight(BaseApplication.getContext())-650;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reports the edited attributes through the dialog's attribute-change callback.
        onWindowAttributesChanged(wl);
    }

    public DialogRightTop(Context context) {
        this(context, R.layout.dialog_client_rightup);
    }

    public TextView
            pop_rightup_luru,
            pop_rightup_daoru,
            pop_rightup_tongbu,
            pop_rightup_saosao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pop_rightup_luru= (TextView) findViewByID(R.id.pop_rightup_luru);
        pop_rightup_daoru= (TextView) findViewByID(R.id.pop_rightup_daoru);
        pop_rightup_tongbu= (TextView) findViewByID(R.id.pop_rightup_tongbu);
        pop_rightup_saosao= (TextView) findViewByID(R.id.pop_rightup_saosao);
        onCreate();
    }

    protected abstract void onCreate();

}
