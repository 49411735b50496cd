/*
 * Draws grid divider lines over a RecyclerView's children and can give a leading header item a
 * bottom gap. onDrawOver checks for a header by comparing the widths of the first two attached
 * children, groups the remaining children into rows of mSpan, and draws one horizontal line under
 * each row and one vertical line right of each column. Every line is placed from the position and
 * size of the first non-header child, so cells are assumed to share one size. getItemOffsets reads
 * the header flag last written by onDrawOver or setHasHeadView.
 */
package com.selvenor.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格样式 item 的分割线 自定义
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only used as the stroke width of the divider paint in the constructor.
     */
    private int mSpace;//控制间距
    /**
     * Column count; onDrawOver divides and takes remainders by it, so it must be nonzero.
     */
    private int mSpan;
    private boolean includeEdge;
    @ColorInt
    private int mSpanColor = Color.GRAY;
    private Paint mLinePaint;
    /**
     * onDrawOver overwrites this whenever two or more children are attached, so a value from
     * setHasHeadView lasts only until such a draw.
     */
    private boolean mHasHeadView;
    private int mHeadMargin;

    public GridItemDecoration(int space, int span, boolean includeEdge) {
        this.mSpace = space;
        this.mSpan = span;
        this.includeEdge = includeEdge;
        mLinePaint = new Paint();
        mLinePaint.setColor(mSpanColor);
        // The paint is created once here and shared by both draw passes; only setSpanColor changes
        // it afterwards.
        mLinePaint.setStrokeWidth(mSpace);
        mLinePaint.setAntiAlias(true);
    }

    public GridItemDecoration(int span) {
        this(0, span, false);
    }

    public GridItemDecoration(int space, int span) {
        this(space, span, false);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int column = mSpan;
        int childCount = parent.getChildCount();
        // A first child wider or narrower than the second is taken to be a header; with one or no
        // children the previous flag is kept.
        if (childCount > 1) {
            mHasHeadView = parent.getChildAt(0).getWidth() != parent.getChildAt(1).getWidth();
        }
        if (mHasHeadView) {
            // The header is left out of the grid count, so it gets no divider lines.
            childCount--;
        }


        // Returns when nothing is left to draw, for example when the only attached child is the
        // header.
        if (childCount == 0) {
            return;
        }
        // Row count by ceiling division: 7 children in 3 columns gives 7 / 3 + 1 = 3 rows.
        int lineNum = childCount % column == 0 ? childCount / column : childCount / column + 1;

        // Cell geometry comes from the first grid child; counts use attached children, not adapter
        // items.
        View firstItem = parent.getChildAt(mHasHeadView ? 1 : 0);

        drawHorizontally(c, firstItem, column, lineNum, childCount);

        drawVertically(c, firstItem, column, lineNum, childCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the adapter's first item gets the gap, and only while a header is flagged and the
        // margin is nonzero.
        if (mHasHeadView && mHeadMargin != 0) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == 0) {
                outRect.bottom = mHeadMargin;
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

    /**
     * onDrawOver may replace this flag on the next draw.
     */
    public void setHasHeadView(boolean hasHeadView) {
        mHasHeadView = hasHeadView;
    }


    public void setSpanColor(@ColorInt int spanColor) {
        mSpanColor = spanColor;
        mLinePaint.setColor(spanColor);
    }

    public int getHeadMargin() {
        return mHeadMargin;
    }

    /**
     * Bottom gap in pixels under the header; it takes effect when item offsets are next computed.
     */
    public void setHeadMargin(int headMargin) {
        mHeadMargin = headMargin;
    }


    private void drawVertically(Canvas c, View firstItem, int column, int line, int childCount) {
        //画竖向分割线
        for (int i = 0; i < column; i++) {
            // Lines sit at multiples of the first item's width from its left edge. With left = 0 and
            // width = 100 they fall at 100, 200 and 300.
            float startX = firstItem.getLeft() + firstItem.getMeasuredWidth() * (i + 1);
            float startY = firstItem.getTop();
            float stopX = startX;
            // Each vertical line is as tall as the number of rows that column reaches, from
            // getVerticallyItemCount.
            float stopY = firstItem.getTop() + firstItem.getMeasuredHeight() * getVerticallyItemCount(i, column, line, childCount);
            c.drawLine(startX, startY, stopX, stopY, mLinePaint);
        }
    }


    private void drawHorizontally(Canvas c, View firstItem, int column, int line, int childCount) {
        //画横向分割线
        for (int j = 0; j < line; j++) {
            float startX = firstItem.getLeft();
            // Row j's line sits j cell heights below the bottom of the first cell.
            float startY = firstItem.getBottom() + (firstItem.getMeasuredHeight() * j);
            // The line spans only as many cells as row j holds, so a short last row gets a short
            // line.
            float stopX = firstItem.getLeft() + firstItem.getMeasuredWidth() * getHorizontallyItemCount(column, j, childCount);
            float stopY = startY;
            c.drawLine(startX, startY, stopX, stopY, mLinePaint);
        }
    }

    /**
     * Column 0 always spans every row, and any other column loses the last row when it is empty
     * there. For 7 children, 3 columns and 3 rows, column index 1 gives 2 * 3 + 2 = 8 > 7, so 2
     * rows.
     */
    private int getVerticallyItemCount(int currentColumnIndex, int columNum, int lineNum, int childCount) {
        return currentColumnIndex != 0 && (lineNum - 1) * columNum + (currentColumnIndex + 1) > childCount ? lineNum - 1 : lineNum;
    }

    /**
     * Full rows span every column, and a partial last row spans the remainder. For 7 children in 3
     * columns, row index 2 gives 9 > 7, so 7 % 3 = 1 cell.
     */
    private int getHorizontallyItemCount(int columnNum, int currentlineIndex, int childCount) {
        return (currentlineIndex + 1) * columnNum > childCount ? childCount % columnNum : columnNum;
    }

}
