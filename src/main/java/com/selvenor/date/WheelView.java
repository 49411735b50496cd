/*
 * Vertical picker that lays out only the item views near the center, placed from mCurrentItem and
 * a pixel offset mScrollingOffset, and rebuilds them after every change. All touches go to a
 * GestureDetector: drags move the offset directly, and flings run a Scroller stepped on the main
 * thread every FRAME_DELAY ms. When motion ends, justify animates the leftover offset back to
 * zero. doScroll turns the accumulated offset into whole-item steps and fires the change listeners
 * on each step, while the scroll listeners fire once at the start and once at the end. Item height
 * comes from the adapter's first item and is cached until the data changes.
 */
package com.selvenor.date;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 竖向滚轮选择控件：拖动/快速滑动滚动，松手后停在最近的一项上；点击某一项直接选中它。
 * 当前项每变化一次回调 OnWheelChangedListener，滚动开始与停下回调 OnWheelScrollListener。
 */
public class WheelView extends ViewGroup {

    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in ms of the snap back to the nearest item.
     */
    private static final int JUSTIFY_DURATION = 300;
    private static final int FRAME_DELAY = 16;
    /**
     * Gradient colors for the top and bottom fades, listed from the outer edge inward.
     */
    private static final int[] SHADOW_COLORS = new int[]{0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF};

    private BaseWheelAdapter<?> mAdapter;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    /**
     * Index of the item drawn in the center, kept within 0..count-1 whenever items exist.
     */
    private int mCurrentItem;
    /**当前项相对中心的像素偏移，正数表示内容向下移动*/
    private int mScrollingOffset;
    /**
     * 0 means not measured yet; layout, scrolling and drawing skip their work until
     * measureItemHeight sets it.
     */
    private int mItemHeight;

    private boolean mDrawShadows = true;
    /**
     * 0 or less makes dispatchDraw use mVisibleItems - 1.
     */
    private int mShadowItemCount;
    private Drawable mForeground;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;
    private final Paint mLinePaint = new Paint();

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * Animation steps are posted on the main looper, so doScroll and the listeners run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Scroller position read by the previous animation step; each step scrolls by the difference.
     */
    private int mLastScrollY;
    /**拖动时不足一像素的移动，留到下一次，慢慢拖也跟得上手指*/
    private float mScrollRest;
    /**
     * True between startScrolling and finishScrolling, so each pair of scroll callbacks fires once
     * per gesture.
     */
    private boolean mIsScrollingPerformed;

    /**
     * Item views removed in rebuildItems, handed back to the adapter as convertView.
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the list shrinks, the current index is clamped without notifying the change
            // listeners, for example index 30 with 28 items becomes 27.
            int count = getItemsCount();
            if (count > 0 && mCurrentItem >= count) {
                mCurrentItem = count - 1;
            }
            mScrollingOffset = 0;
            // Resetting the height forces a remeasure from the new data; rebuildItems then places
            // nothing until the requested layout measures again.
            mItemHeight = 0;
            requestLayout();
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            // Appearance only: positions stay the same and the views are rebuilt to pick up new
            // text or colors.
            rebuildItems();
        }
    };

    private final Runnable mAnimationStep = new Runnable() {
        @Override
        public void run() {
            mScroller.computeScrollOffset();
            int currY = mScroller.getCurrY();
            int delta = currY - mLastScrollY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (mScroller.isFinished()) {
                // A leftover of 1 px is dropped instead of animated.
                if (mScrollingOffset != 0 && Math.abs(mScrollingOffset) > 1) {
                    justify();
                } else {
                    mScrollingOffset = 0;
                    rebuildItems();
                    finishScrolling();
                }
            } else {
                // Keeps stepping until the Scroller finishes; a new touch, a tap selection, a
                // fling or justify removes pending steps first.
                mHandler.postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(true);
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.LTGRAY);
        // At least 1 px wide, for example 3 px at density 3.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Drops any fraction left over from a previous drag.
                mScrollRest = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, so it is negated; for example,
                // two moves of 0.6 px give doScroll(0) and then doScroll(-1), with -0.2 carried
                // over.
                float move = mScrollRest - distanceY;
                mScrollRest = move - (int) move;
                doScroll((int) move);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // The fling starts at 0 with limits covering the whole int range; the animation
                // step feeds the Scroller's movement into doScroll, whose edge handling stops it
                // in non-cyclic mode.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                mHandler.removeCallbacks(mAnimationStep);
                mHandler.post(mAnimationStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mItemHeight > 0) {
                    float centerTop = (getHeight() - mItemHeight) / 2f;
                    // Row tapped relative to the center: height 280 and item height 40 give
                    // centerTop 120, and a tap at y 210 with no offset gives floor(90 / 40) = 2,
                    // which selects the item two below.
                    int shift = (int) Math.floor((e.getY() - centerTop - mScrollingOffset) / mItemHeight);
                    // Tapping the center item does nothing.
                    if (shift != 0) {
                        selectByTap(mCurrentItem + shift);
                    }
                }
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- 设置

    public void setViewAdapter(BaseWheelAdapter<?> adapter) {
        if (mAdapter != null) {
            // Detach from the old adapter so its notifications no longer reach this wheel.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentItem = 0;
        mScrollingOffset = 0;
        mItemHeight = 0;
        removeAllViewsInLayout();
        // Views built by the previous adapter are dropped instead of being offered as convertView.
        mRecycledViews.clear();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 直接选中 index 项（不滚动动画）；越界时循环模式取模，非循环模式忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // For example, index -1 with 5 items becomes 4.
            index = mod(index, count);
        }
        // Any partial scroll is discarded so the chosen item lands exactly in the center.
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, mCurrentItem);
        }
        rebuildItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * 画在选中项上的前景图
     */
    public void setWheelForeground(int resource) {
        mForeground = resource == 0 ? null : ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    /**
     * 上下两端渐隐阴影共覆盖的条目数（每端一半）
     */
    public void setShadowItemCount(int shadowItemCount) {
        mShadowItemCount = shadowItemCount;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    // ---------------------------------------------------------------- 滚动

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private static int mod(int value, int count) {
        int r = value % count;
        // Java's % keeps the sign of value, so negative results are shifted into 0..count-1.
        return r < 0 ? r + count : r;
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener can add listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 点击某一项：立即选中并按一次完整的滚动报告
     */
    private void selectByTap(int index) {
        int count = getItemsCount();
        // Out-of-range taps are ignored unless the wheel is cyclic.
        if (count == 0 || (!mCyclic && (index < 0 || index >= count))) {
            return;
        }
        // Stops any fling or snap so it cannot move the wheel after the tap.
        mHandler.removeCallbacks(mAnimationStep);
        mScroller.forceFinished(true);
        startScrolling();
        setCurrentItem(mCyclic ? mod(index, count) : index);
        finishScrolling();
    }

    /**
     * 内容移动 delta 像素，越过半项时当前项随之改变
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Whole items crossed so far: with item height 40, an offset of 50 gives shift 1, so the
        // previous item becomes current and 10 px remain.
        int shift = Math.round((float) mScrollingOffset / mItemHeight);
        int newPos = mCurrentItem - shift;
        if (mCyclic) {
            newPos = mod(newPos, count);
        } else {
            // Past either end, the position is held at the end item and the whole offset is kept
            // as rest.
            if (newPos < 0) {
                shift = mCurrentItem;
                newPos = 0;
            } else if (newPos >= count) {
                shift = mCurrentItem - (count - 1);
                newPos = count - 1;
            }
        }
        int rest = mScrollingOffset - shift * mItemHeight;
        if (!mCyclic) {
            // At the ends the content may overshoot by at most a third of an item, for example 13
            // px for 40 px items, and reaching that limit stops a fling.
            int limit = mItemHeight / 3;
            if (newPos == 0 && rest > limit) {
                rest = limit;
                mScroller.forceFinished(true);
            } else if (newPos == count - 1 && rest < -limit) {
                rest = -limit;
                mScroller.forceFinished(true);
            }
        }
        mScrollingOffset = rest;
        if (newPos != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = newPos;
            notifyChangingListeners(old, newPos);
        }
        rebuildItems();
    }

    /**
     * 把剩余的偏移滚回 0，停在最近的一项上
     */
    private void justify() {
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, -mScrollingOffset, JUSTIFY_DURATION);
        mHandler.removeCallbacks(mAnimationStep);
        mHandler.post(mAnimationStep);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 条目视图不接收触摸，由滚轮统一处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty, so they do not reach
        // views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the gesture; a new touch also stops any
            // running animation.
            getParent().requestDisallowInterceptTouchEvent(true);
            mHandler.removeCallbacks(mAnimationStep);
            mScroller.forceFinished(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling started by this UP has already restarted the
        // Scroller and is left to finish and justify on its own.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            if (mScrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes posted steps so the animation does not keep running after the view leaves the
        // window.
        mHandler.removeCallbacks(mAnimationStep);
    }

    // ---------------------------------------------------------------- 布局与绘制

    private int measureItemHeight() {
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            // The first item's natural height sets the height of every row.
            View sample = mAdapter.getItemView(0, null, this);
            sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = sample.getMeasuredHeight();
        }
        if (height <= 0) {
            // Falls back to 40dp when there is no item or it measures to zero.
            height = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        mItemHeight = height;
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = measureItemHeight();
        int desiredHeight = itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        // Width is the widest of at most the first 52 items, since the loop breaks after index 51.
        for (int i = 0; i < getItemsCount(); i++) {
            View v = mAdapter.getItemView(i, null, this);
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, v.getMeasuredWidth());
            if (i > 50) {
                break;
            }
        }
        // resolveSize honors an exact or at-most spec from the parent; for example, 7 visible
        // items of 40 px ask for 280 px plus padding.
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rebuildItems();
    }

    private int getCenterTop() {
        // Top of the center row, for example (280 - 40) / 2 = 120.
        return (getHeight() - mItemHeight) / 2;
    }

    /**
     * 按当前项与偏移重新摆放可见范围内的条目视图
     */
    private void rebuildItems() {
        // All current children go to the recycle list before removal; views not reused stay there
        // for later rebuilds.
        for (int i = 0; i < getChildCount(); i++) {
            mRecycledViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getItemsCount();
        // Nothing can be placed before the first layout or measurement, so the call only redraws.
        if (count == 0 || getWidth() == 0 || mItemHeight == 0) {
            invalidate();
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = getCenterTop();
        // Rows to cover on each side, with 2 spare for the offset, for example 280 / 40 / 2 + 2 =
        // 5.
        int half = getHeight() / mItemHeight / 2 + 2;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            int index = i;
            if (mCyclic) {
                index = mod(i, count);
            } else if (i < 0 || i >= count) {
                // Non-cyclic wheels leave empty space beyond the first and last items.
                continue;
            }
            // Row i sits (i - current) rows from the center, shifted by the scroll offset.
            int top = centerTop + (i - mCurrentItem) * mItemHeight + mScrollingOffset;
            // Rows lying entirely outside the view are skipped.
            if (top + mItemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View itemView = mAdapter.getItemView(index, mRecycledViews.poll(), this);
            final int target = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectByTap(target);
                }
            });
            // Added inside layout without requesting another layout pass, then measured and placed
            // directly.
            addViewInLayout(itemView, -1, generateDefaultLayoutParams(), true);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            itemView.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + mItemHeight);
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mItemHeight == 0) {
            return;
        }
        int width = getWidth();
        int centerTop = getCenterTop();
        if (mDrawShadows) {
            // Each end's shadow covers half the given item count but never reaches into the center
            // row: 6 items of 40 px give 120 px, capped at centerTop.
            int items = mShadowItemCount > 0 ? mShadowItemCount : mVisibleItems - 1;
            int shadowHeight = Math.min(items * mItemHeight / 2, centerTop);
            if (shadowHeight > 0) {
                if (mTopShadow == null) {
                    mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
                    mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
                }
                mTopShadow.setBounds(0, 0, width, shadowHeight);
                mTopShadow.draw(canvas);
                mBottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
                mBottomShadow.draw(canvas);
            }
        }
        if (mForeground != null) {
            // Drawn after super.dispatchDraw so it covers the center item.
            mForeground.setBounds(0, centerTop, width, centerTop + mItemHeight);
            mForeground.draw(canvas);
        } else {
            canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
            canvas.drawLine(0, centerTop + mItemHeight, width, centerTop + mItemHeight, mLinePaint);
        }
    }
}
