/*
 * Base activity that watches touches in dispatchTouchEvent for a rightward swipe starting at the
 * left edge, and finishes the activity when one completes. A down event inside the edge strip
 * starts tracking, cancel stops it, and the up event decides. setSlideable turns the whole check
 * off.
 */
package com.selvenor.slideback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * 支持侧滑返回的 Activity：可侧滑时，从屏幕左边缘向右滑过屏宽的三分之一即按返回键处理
 */
public class SlideBackAppCompatActivity extends AppCompatActivity {

    /**左边缘触发区域宽度 dp*/
    private static final int EDGE_DP = 24;
    private boolean mSlideable = true;
    private boolean mTracking;
    private float mDownX;
    private float mDownY;

    public void setSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    /** 侧滑返回完成、关闭界面之前调用，子类可在此设置返回结果 */
    public void onSlideBack() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSlideable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // The edge width is converted from dp to pixels; at density 3 the strip is 72
                    // px wide.
                    mTracking = mDownX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTracking) {
                        mTracking = false;
                        float dx = ev.getX() - mDownX;
                        float dy = Math.abs(ev.getY() - mDownY);
                        int width = getWindow().getDecorView().getWidth();
                        // The swipe must cover more than a third of the window width and be more
                        // horizontal than vertical. On a 1080 px window, dx 400 with dy 100
                        // qualifies, but dx 300 does not.
                        if (width > 0 && dx > width / 3f && dx > dy) {
                            onSlideBack();
                            finish();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
