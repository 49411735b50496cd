/*
 * Dialog base that sizes and places its window from the root layout's own layout_width,
 * layout_height and layout_gravity. onCreate inflates the given layout, copies those values into
 * the window attributes and picks an animation style by gravity. Subclasses must call
 * super.onCreate before looking up views.
 */
package com.galratec.personlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galratec.personlife.R;
import com.galratec.personlife.utils.GravityUtil;

/**
 * 自定义Dialog
 */
public class FreeDialog extends Dialog {
    private final int mLayoutId;
    private boolean mIsBottomShow;

    public FreeDialog(Context context, int layoutId) {
        super(context, R.style.FreeDialog);
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout root = new FrameLayout(context);
        // Inflating against a FrameLayout without attaching to it turns the root's layout
        // attributes into FrameLayout.LayoutParams, which carry the gravity the window needs.
        View view = inflater.inflate(mLayoutId, root, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = layoutParams.width;
        windowParams.height = layoutParams.height;
        // A gravity of -1 means the layout gave none, so the dialog defaults to the bottom of the
        // screen.
        windowParams.gravity = layoutParams.gravity == -1 ? Gravity.BOTTOM : layoutParams.gravity;
        // Vertically centred windows get one animation style, and every other gravity gets the
        // other.
        if (GravityUtil.hasCenterVerticalGravity(windowParams.gravity)) {
            windowParams.windowAnimations = R.style.FreeDialogAnimationFromDownParent50;
        } else {
            windowParams.windowAnimations = R.style.FreeDialogAnimationFromDownSelf100;
        }
        window.setAttributes(windowParams);
    }

    public <T extends View> T findViewByID(final int id) {
        return findViewById(id);
    }

    public static <T extends View> T findViewByID(View view, final int id) {
        return view.findViewById(id);
    }

    /**
     * This blocks both Back and outside taps; canCancel re-enables both.
     */
    public void unCancel(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    public void canCancel(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

}
