/*
 * A ViewPager that reports the start and end of each touch to one optional listener and then
 * handles the event as usual. Paging itself is unchanged, because every event still reaches
 * super.dispatchTouchEvent whether or not a listener is set.
 */
package com.galratec.personlife.business.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可通知按下/抬起的 ViewPager：轮播在手指按住时暂停自动翻页。
 */
public class MyViewPager extends ViewPager {

    private OnViewPagerTouchEvent mTouchEvent;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEvent touchEvent) {
        this.mTouchEvent = touchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchEvent != null) {
            switch (ev.getActionMasked()) {
                // Only the first finger's down is reported; extra fingers arrive as
                // ACTION_POINTER_DOWN and fall into default.
                case MotionEvent.ACTION_DOWN:
                    mTouchEvent.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel also counts as an end, so a parent taking over the gesture still triggers
                // onTouchUp and anything paused on down can resume.
                case MotionEvent.ACTION_CANCEL:
                    mTouchEvent.onTouchUp();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnViewPagerTouchEvent {
        void onTouchDown();

        void onTouchUp();
    }
}
