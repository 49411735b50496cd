/*
 * PopupWindow whose drop-down show calls, on API 24 and above, first resize a full-height popup to
 * fit between the anchor's bottom and the screen's bottom. The fitted height is remembered, so a
 * later show can recompute it for a new anchor position.
 */
package com.selvenor.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 兼容：Android 7.0 起高度为 MATCH_PARENT 的弹窗 showAsDropDown 时会盖住锚点，
 * 此时把高度改为锚点下方到屏幕底部的距离
 */
public class PopupWindowCompat extends PopupWindow {

    private boolean mHeightFitted;
    private int mFittedHeight;

    public PopupWindowCompat() {
        super();
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitHeightBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitHeightBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitHeightBelow(View anchor) {
        // A height equal to the last fitted value still counts as fitted, because setHeight
        // replaced MATCH_PARENT on the first show.
        if (Build.VERSION.SDK_INT >= 24 && (getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
                || (mHeightFitted && getHeight() == mFittedHeight))) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // A 1920 px screen with the anchor's visible bottom at 400 gives a 1520 px popup; a
            // result of zero or less leaves the height unchanged.
            int height = screenHeight - visible.bottom;
            if (height > 0) {
                setHeight(height);
                mHeightFitted = true;
                mFittedHeight = height;
            }
        }
    }
}
