/*
 * Base for a bottom mark-picker dialog that stretches the window to full width and sizes its
 * height to the content. It binds an OK view, a clear view and a three-column grid list. Then it
 * calls the abstract onCreate() so subclasses can fill the list and set click handlers on views
 * that already exist.
 */
package com.galratec.personlife.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratec.personlife.R;

public abstract class MarkDialogBottom extends FreeDialog {

    public TextView tv_mark_ok;


    public TextView tv_mark_clear;


    public RecyclerView mRecyclerView;


    /**
     * Kept only to build the GridLayoutManager in onCreate.
     */
    private Context context;

    public MarkDialogBottom(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;

        // The window is changed in the constructor, so the sizing is set before the dialog is
        // first shown.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = 0;

        //Dialog的宽度设置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes right away, since editing the returned LayoutParams object
        // by itself does not re-layout the window.
        onWindowAttributesChanged(wl);


    }

    public MarkDialogBottom(Context context) {
        this(context, R.layout.dialog_client_mark_bottom);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_mark_ok = (TextView) findViewByID(R.id.tv_mark_ok);
        tv_mark_clear = (TextView) findViewByID(R.id.tv_mark_clear);
        mRecyclerView= (RecyclerView) findViewByID(R.id.rv_mark);
        GridLayoutManager manager = new GridLayoutManager(context,3);
        mRecyclerView.setLayoutManager(manager);
        // This runs last so that tv_mark_ok, tv_mark_clear and mRecyclerView are bound and the
        // grid manager is set before the subclass hook uses them.
        onCreate();
    }

    protected abstract void onCreate();




}
