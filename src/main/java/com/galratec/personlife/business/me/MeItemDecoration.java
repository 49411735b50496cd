/*
 * Draws thin divider lines under the visible rows of a RecyclerView, with one optional split row
 * that gets extra space below it and full-width lines around that gap. getItemOffsets reserves the
 * gap for the split row, and onDrawOver paints after the children so the lines sit on top of them.
 * Both compare each row's layout position with spiltIndex.
 */
package com.galratec.personlife.business.me;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用于对个人中心每一行添加分割线
 */

public class MeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 means no split row. getItemOffsets and onDrawOver both compare it with the layout
     * position.
     */
    private int spiltIndex = -1;//与LayoutPosition对应
    /**
     * Bottom gap in pixels under the split row; every other row gets none.
     */
    private int spiltMargin = 30;
    private int lineHeight = 3;
    private int lineColor = Color.GRAY;

    private Paint mPaint;

    public MeItemDecoration() {
        mPaint = new Paint();
        refreshPaint();
    }

    /**
     * lineColor and lineHeight reach the Paint only here, so call this after their setters for a
     * change to show.
     */
    public void refreshPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineHeight);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setSpiltIndex(int spiltIndex) {
        this.spiltIndex = spiltIndex;
    }

    public void setSpiltMargin(int spiltMargin) {
        this.spiltMargin = spiltMargin;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//获取view的position
        if (position == spiltIndex) {
            outRect.bottom = spiltMargin; // 底部添加间距
        } else {
            // Zero gap, so ordinary dividers are drawn over the row's own bottom edge instead of
            // in reserved space.
            outRect.bottom = 0;//添加分割线
        }
    }

    /**
     * 在每个itemView底部画分割线
     */
    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        if (childCount < 1) return;//没有数据，不做处理
        for (int i = 0; i < childCount; i++) {//逐一遍历每一个itemView 对其底部画线
            View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            // Ordinary lines start at the left padding and end at the right edge; for example,
            // left 0, paddingLeft 40 and right 1080 draw from x=40 to x=1080 at the row's bottom.
            float startx = child.getLeft() + child.getPaddingLeft();
            float starty = child.getBottom();
            float endx = child.getRight();
            float endy = (float) starty;
            if (position == spiltIndex) {//添加底部粗线
                startx = 0;
            }
            // With spiltIndex 3, the row at position 4 also gets a full-width line at its top,
            // which closes the gap below row 3.
            if (spiltIndex > -1 && position == spiltIndex + 1) {//给新的i画顶部线
                c.drawLine(0, child.getTop(), endx, child.getTop(), mPaint);
            }
            // i counts attached children, so this is the last row on screen, not necessarily the
            // last adapter item.
            if (i == childCount - 1) {
                //如果是最后一个就满屏画底部线
                startx = 0;
            }
            c.drawLine(startx, starty, endx, endy, mPaint);//i画底部线
        }
    }
}
