/*
 * ScrollView that claims vertical drags against its parents: on touch-down it asks the parent
 * chain not to intercept, and once a drag passes the touch slop it intercepts. When it is already
 * at the top and the drag goes downward, it lets the parent intercept again.
 */
package com.selvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

//当子View是ListView的时候，出现既可以滑动ScrollView，又可以滑动ListView的情况。
public class SmartScrollView extends ScrollView {
    /**
     * Minimum distance in pixels that counts as a drag, taken from the platform's view
     * configuration.
     */
    private int mTouchSlop;
    /**
     * Raw screen Y, so the start point does not move when this view scrolls.
     */
    private float mRawY;
    public SmartScrollView(Context context) {
        this(context, null);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //按下的时候记录初始坐标,同时禁止父容器拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                mRawY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //获取本次坐标和初次坐标差值
                float dY = ev.getRawY() - mRawY;
                //判断滑动距离是否大于最小滑动距离,这样可以过滤一些细微的移动
                if (Math.abs(dY) > mTouchSlop) {
                    //如果 ScrollView 滑到了顶部
                    //并且本次滑动是向下滑动
                    //那么把父容器的触摸拦截功能打开（适用于多层容器嵌套时，只处理当前父容器的事件）
                    if (getScrollY() == 0 && dY > 0) {
                        // Only the parent may take over here; this view still returns true below.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    isIntercepted = true;
                }
                break;
            }
            default:
                break;
        }
        // After the slop is passed this always intercepts; before that ScrollView's own logic
        // decides. With a slop of 16 and a 20-pixel downward drag at scroll 0, the parent is
        // released and this returns true.
        return !isIntercepted ? super.onInterceptTouchEvent(ev) : true;
    }
}
