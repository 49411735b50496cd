/*
 * Stand-in for SwipeLayout of AndroidSwipeLayout (com.daimajia.swipe, not served by any registry): a row whose last
 * child (the surface) is dragged sideways to uncover the child(ren) before it (the buttons, laid at the right edge
 * under the surface). Swiping the surface to the left opens the row. Written for this project from the app's
 * calls only.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /** 打开、关闭过程的回调 */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status { CLOSE, MIDDLE, OPEN }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    /** 表面向左移开的距离，0..按钮宽度 */
    private int mOffset;
    private Status mStatus = Status.CLOSE;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    /** 关闭；smooth 为 true 时在下一帧完成（回调不在本调用里发出） */
    public void close(boolean smooth) {
        settle(0, smooth);
    }

    // ---------------------------------------------------------------- layout

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int openDistance() {
        int max = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            max = Math.max(max, getChildAt(i).getMeasuredWidth());
        }
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int edge = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View b = getChildAt(i);
            b.layout(edge - b.getMeasuredWidth(), b.getTop(), edge, b.getBottom());
        }
        applyOffset(Math.min(mOffset, openDistance()));
    }

    private void applyOffset(int offset) {
        mOffset = offset;
        View s = surface();
        if (s != null) {
            s.setTranslationX(-offset);
        }
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** 移动表面并按状态变化发回调 */
    private void moveTo(int offset) {
        int max = openDistance();
        offset = Math.max(0, Math.min(max, offset));
        Status before = mStatus;
        int prev = mOffset;
        applyOffset(offset);
        Status after = offset == 0 ? Status.CLOSE : (offset >= max ? Status.OPEN : Status.MIDDLE);
        mStatus = after;
        List<SwipeListener> ls = new ArrayList<>(mListeners);
        if (before == Status.CLOSE && after != Status.CLOSE) {
            for (SwipeListener l : ls) l.onStartOpen(this);
        }
        if (before == Status.OPEN && after != Status.OPEN) {
            for (SwipeListener l : ls) l.onStartClose(this);
        }
        View s = surface();
        if (prev != offset) {
            for (SwipeListener l : ls) l.onUpdate(this, s == null ? 0 : (int) (s.getLeft() + s.getTranslationX()), s == null ? 0 : s.getTop());
        }
        if (after == Status.OPEN && before != Status.OPEN) {
            for (SwipeListener l : ls) l.onOpen(this);
        }
        if (after == Status.CLOSE && before != Status.CLOSE) {
            for (SwipeListener l : ls) l.onClose(this);
        }
    }

    /**
     * Smooth only defers the jump to the next frame, so the surface snaps into place, whereas the
     * library slides it there with an animation.
     */
    private void settle(final int target, boolean smooth) {
        if (!smooth) {
            moveTo(target);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(target);
            }
        });
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (openDistance() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            ViewParent p = getParent();
            if (p != null) {
                p.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (openDistance() == 0) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev);
                    if (mDragging) {
                        // 已成拖动，取消点击
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    moveTo(mStartOffset - (int) (ev.getX() - mDownX));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                    return true;
                }
                recycleTracker();
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void release() {
        mDragging = false;
        float xvel = 0;
        float yvel = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            xvel = mVelocityTracker.getXVelocity();
            yvel = mVelocityTracker.getYVelocity();
        }
        recycleTracker();
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            l.onHandRelease(this, xvel, yvel);
        }
        boolean open;
        if (xvel < -mMinFlingVelocity) {
            open = true;
        } else if (xvel > mMinFlingVelocity) {
            open = false;
        } else {
            // Without a fling the row opens once past half the button width, whichever state the
            // drag began in, whereas the library opens past a quarter when the row started closed
            // and needs three quarters when it started open.
            open = mOffset > openDistance() / 2;
        }
        settle(open ? openDistance() : 0, true);
    }
}
