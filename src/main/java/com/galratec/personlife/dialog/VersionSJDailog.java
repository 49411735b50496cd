/*
 * Abstract dialog base that binds the title, content, OK, cancel and divider views into public
 * fields. It then calls an abstract onCreate() so subclasses can fill in and wire those views. The
 * content text view is made scrollable for long text.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class VersionSJDailog extends FreeDialog {
	public TextView title, content,tv_ok;
	public ImageView iv_cancle;
    public View v_shuxian;
    public VersionSJDailog(Context context, int layoutResID) {
        super(context, layoutResID);
    }
    public VersionSJDailog(Context context) {
        this(context, R.layout.main_app_dialog_version_sj);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v_shuxian=findViewByID(R.id.v_shuxian);
        title = (TextView) findViewByID(R.id.dialogTitle);
        content = (TextView) findViewByID(R.id.dialogContent);
        // ScrollingMovementMethod lets long content scroll inside the text view instead of making
        // it grow.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setScrollbarFadingEnabled(true);
        iv_cancle = (ImageView) findViewByID(R.id.iv_cancle);
        tv_ok = (TextView) findViewByID(R.id.tv_ok);
        // Runs last so that subclass code sees every field already bound.
        onCreate();
    }
    protected abstract void onCreate();
}
