/*
 * A ScrollView with a dragging flag that startDrag sets and endDrag clears. While the flag is set,
 * the view neither intercepts nor consumes touch events, so a dragged grid cell keeps receiving
 * the finger's moves instead of the list scrolling.
 */
package com.galratec.personlife.business.home.allmenu.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 包含 DragGridView 的 ScrollView：拖拽格子期间不拦截触摸事件，也不滚动，
 * 让手指的移动交给正在拖拽的 GridView
 */
public class DragForScrollView extends ScrollView {

    private boolean dragging;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDrag(int position) {
        dragging = true;
        // Also asks the ancestors not to intercept the current gesture, so no outer scrolling
        // container takes the drag either.
        requestDisallowInterceptTouchEvent(true);
    }

    public void endDrag(int position) {
        // Clearing the flag is enough: the disallow-intercept request is reset when the next
        // gesture starts with ACTION_DOWN.
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
