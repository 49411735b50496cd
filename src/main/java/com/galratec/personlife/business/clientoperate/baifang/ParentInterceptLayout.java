package com.galratec.personlife.business.clientoperate.baifang;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selvenor.log.LogUtil;

/**
 * LinearLayout that decides on each move event whether its children keep the touch gesture.
 */
public class ParentInterceptLayout extends LinearLayout {

    private float mDownX;

    public ParentInterceptLayout(Context context) {
        super(context);
    }

    public ParentInterceptLayout(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 有横向偏移时不拦截，交给子View处理
                float dx = Math.abs(event.getX() - mDownX);
                // dx is the horizontal distance of the touch point from where the gesture went down.
                // Moves without horizontal offset are intercepted and the rest of the gesture comes
                // to this layout.
                if (dx > 0) {
                    LogUtil.i("dx::" + dx);
                    return false;
                } else {
                    return true;
                }
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
