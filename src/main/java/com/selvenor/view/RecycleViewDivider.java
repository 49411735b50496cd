/*
 * Item decoration that reserves space after each child and draws the theme's listDivider drawable
 * there. getItemOffsets adds the divider thickness below or to the right of every item. onDraw
 * then paints the drawable across the parent's padded width or height at that spot. The
 * orientation is fixed at construction, and any value other than the two constants is rejected.
 */
package com.selvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线（系统 listDivider）：orientation 是分割线的方向，
 * HORIZONTAL(0) 在每项下方画横线（竖向列表），VERTICAL(1) 在每项右侧画竖线（横向列表）
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The theme may not provide this drawable; the decoration then reserves no space and draws
        // nothing.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int dividerSize() {
        if (mDivider == null) {
            return 0;
        }
        int size = mOrientation == HORIZONTAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, and they still get a thickness of 1 px.
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Starting from the child's edge plus its margin puts the line at the start of the
            // space that getItemOffsets reserved.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
