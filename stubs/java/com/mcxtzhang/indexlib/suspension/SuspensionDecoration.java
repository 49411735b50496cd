/*
 * Stand-in for SuspensionDecoration of the index-bar library com.mcxtzhang.indexlib (not served by any registry):
 * draws a group title (the row's index tag) above the first row of each group, and keeps the title of the top
 * group stuck to the top of the list. Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Group titles come from the rows' suspension tags, with the header count subtracted from each
 * adapter position. getItemOffsets reserves a title-high gap above the first row of each group,
 * and onDraw paints that row's title into the gap. onDrawOver then pins the title of the top
 * visible row to the top of the list. The colours, the 30dp title height and the 14sp text are
 * fixed here.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_BG = 0xFFEEEEEE;
    private static final int COLOR_TITLE_TEXT = 0xFF666666;

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTextLeft;
    /** 数据行之前的行数（列表的头部） */
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mTextLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private BaseIndexPinyinBean bean(int dataPos) {
        if (mDatas == null || dataPos < 0 || dataPos >= mDatas.size()) {
            return null;
        }
        return mDatas.get(dataPos);
    }

    private static String tag(BaseIndexPinyinBean b) {
        return b == null ? null : b.getSuspensionTag();
    }

    /** 这一数据行是不是一组的第一行（要画标题） */
    private boolean startsGroup(int dataPos) {
        BaseIndexPinyinBean b = bean(dataPos);
        if (b == null || !b.isShowSuspension() || tag(b) == null) {
            return false;
        }
        return dataPos == 0 || !tag(b).equals(tag(bean(dataPos - 1)));
    }

    private int dataPosition(RecyclerView parent, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.getViewLayoutPosition() - mHeaderViewCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (startsGroup(dataPosition(parent, view))) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = dataPosition(parent, child);
            if (startsGroup(pos)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - lp.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tag(bean(pos)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        // 最上面一个可见数据行的组标题悬停在顶部
        View top = null;
        int pos = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = dataPosition(parent, child);
            if (bean(p) != null && child.getBottom() > parent.getPaddingTop()) {
                top = child;
                pos = p;
                break;
            }
        }
        BaseIndexPinyinBean b = bean(pos);
        if (top == null || b == null || !b.isShowSuspension() || tag(b) == null) {
            return;
        }
        // 组标题没到顶部（前面还有头部可见）时不悬停
        if (startsGroup(pos) && top.getTop() - mTitleHeight > parent.getPaddingTop()) {
            return;
        }
        int shift = 0;
        String tag = tag(b);
        String next = tag(bean(pos + 1));
        // Example: with padding 0, a 90px title and a top row ending at 40px before another group,
        // shift is 40 - 90 = -50, so the title is drawn from -50 to 40.
        if (next != null && !next.equals(tag) && top.getBottom() < parent.getPaddingTop() + mTitleHeight) {
            // 下一组的标题把当前标题顶上去
            shift = top.getBottom() - (parent.getPaddingTop() + mTitleHeight);
        }
        int t = parent.getPaddingTop() + shift;
        drawTitle(c, parent.getPaddingLeft(), t, parent.getWidth() - parent.getPaddingRight(), t + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String text) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(COLOR_TITLE_TEXT);
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        c.drawText(text, left + mTextLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
