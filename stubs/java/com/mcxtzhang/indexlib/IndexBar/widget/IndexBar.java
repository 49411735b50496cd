/*
 * Stand-in for the IndexBar view of the index-bar library com.mcxtzhang.indexlib (not served by any registry):
 * the A-Z side bar of a list. Touching a letter shows it in the hint TextView and scrolls the list to the first
 * row of that letter. Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View {
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(ALL_INDEX));
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final int mPressedBackground = 0x39000000;

    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub the layout attributes are ignored, so the letters always use a fixed 12sp
     * dark-grey text and a fixed pressed background. The library's IndexBar instead reads its text
     * size and pressed background from the view's XML attributes.
     */
    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 按下时显示当前字母的提示View */
    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: 只显示数据里出现的索引；false: 总是 A-Z 和 # */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        if (!needRealIndex) {
            mIndexDatas.clear();
            mIndexDatas.addAll(Arrays.asList(ALL_INDEX));
        }
        return this;
    }

    /** 点字母时滚动的列表 */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 设数据：就地转拼音、填标签、排序，并算出索引 */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        mDataHelper.sortSourceDatas(sourceDatas);
        if (mNeedRealIndex) {
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
            requestLayout();
        }
        return this;
    }

    private float itemHeight() {
        int n = Math.max(1, mIndexDatas.size());
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            mPaint.getTextBounds(index, 0, index.length(), mTextBounds);
            float y = getPaddingTop() + h * i + h / 2 + mTextBounds.height() / 2f;
            mPaint.setColor(i == mPressedIndex ? Color.BLACK : Color.DKGRAY);
            canvas.drawText(index, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                setBackgroundColor(mPressedBackground);
                int i = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                i = Math.max(0, Math.min(mIndexDatas.size() - 1, i));
                if (i != mPressedIndex) {
                    mPressedIndex = i;
                    onIndexPressed(mIndexDatas.get(i));
                    invalidate();
                }
                return true;
            }
            default:
                setBackgroundColor(Color.TRANSPARENT);
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String index) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(index);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            BaseIndexPinyinBean bean = mSourceDatas.get(i);
            if (bean != null && index.equals(bean.getIndexText())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerCount(), 0);
                return;
            }
        }
    }

    /** 列表是 XRecyclerView 时，数据行前面还有刷新头和头部 */
    private int headerCount() {
        if (mLayoutManager.getChildCount() > 0) {
            View child = mLayoutManager.getChildAt(0);
            if (child != null && child.getParent() instanceof XRecyclerView) {
                return ((XRecyclerView) child.getParent()).getHeadersCount();
            }
        }
        return 0;
    }
}
