/*
 * Stand-in for PieChart of MPAndroidChart (com.github.mikephil.charting, not served by any registry): a view that
 * draws the given shares as slices (plain Canvas drawing), writes each slice's value and label on it, and reports
 * the slice tapped to its OnChartValueSelectedListener. Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.animation.TimeInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description mDescription = new Description();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private PieData mData;
    private boolean mUsePercentValues;
    private final float[] mExtraOffsets = new float[4];
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawHole = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private OnChartValueSelectedListener mListener;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    /** 动画进度 0..1：各块的角度按它缩放 */
    private float mPhase = 1f;
    private int mSelected = -1;
    private float mDownX;
    private float mDownY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- settings

    /** true: 各块写占总数的百分比，而不是原值 */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * The description is kept but never drawn here, whereas MPAndroidChart draws its text in a
     * corner of the chart unless it is disabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    /** 图四周额外留的边（dp） */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /** 旋转后的减速系数；本替身不按拖动旋转，只保存 */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** 第一块起始的角度（度，0 为三点钟方向，顺时针） */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Only stored: dragging never turns the pie in this stub, while MPAndroidChart rotates it
     * under the finger when rotation is enabled, as it is by default.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** 点一块是否选中它 */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** 块标签文字大小（sp） */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setData(PieData data) {
        mData = data;
        mSelected = -1;
        invalidate();
    }

    /** null 或空数组：取消选中；否则选中第一个的那一块 */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0 || highs[0] == null) {
            mSelected = -1;
        } else {
            mSelected = (int) highs[0].getX();
        }
        invalidate();
    }

    /** 各块的角度在 duration 毫秒里从 0 长到全 */
    public void animateY(int duration, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return easing == null ? input : easing.getInterpolation(input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhase = 0f;
        animator.start();
    }

    // ---------------------------------------------------------------- drawing

    private List<PieEntry> entries() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        return set == null ? null : set.getEntries();
    }

    private boolean computeOval() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float shift = set == null ? 0 : dp(set.getSelectionShift());
        float left = getPaddingLeft() + dp(mExtraOffsets[0]) + shift;
        float top = getPaddingTop() + dp(mExtraOffsets[1]) + shift;
        float right = getWidth() - getPaddingRight() - dp(mExtraOffsets[2]) - shift;
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]) - shift;
        float r = Math.min(right - left, bottom - top) / 2f;
        if (r <= 0) {
            return false;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<PieEntry> entries = entries();
        // With no data nothing at all is drawn here, whereas MPAndroidChart writes its no-data
        // text in the middle of the view.
        if (entries == null || entries.isEmpty() || !computeOval()) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = set.getTotal();
        if (total <= 0) {
            return;
        }
        float cx = mOval.centerX();
        float cy = mOval.centerY();
        float r = mOval.width() / 2f;
        float shift = dp(set.getSelectionShift());
        float angle = mRotationAngle;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getValue()) / total * mPhase;
            mSlicePaint.setColor(set.getColor(i));
            if (i == mSelected) {
                RectF big = new RectF(cx - r - shift, cy - r - shift, cx + r + shift, cy + r + shift);
                canvas.drawArc(big, angle, sweep, true, mSlicePaint);
            } else {
                canvas.drawArc(mOval, angle, sweep, true, mSlicePaint);
            }
            angle += sweep;
        }
        // Gaps are white lines drawn over the slices here, so they show white on any background,
        // whereas MPAndroidChart leaves real gaps by narrowing each slice.
        if (set.getSliceSpace() > 0 && entries.size() > 1) {
            mSlicePaint.setColor(Color.WHITE);
            mSlicePaint.setStrokeWidth(dp(set.getSliceSpace()));
            angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * (r + shift), cy + (float) Math.sin(rad) * (r + shift), mSlicePaint);
                angle += 360f * Math.abs(entries.get(i).getValue()) / total * mPhase;
            }
        }
        // Only a plain white disc of half the radius is drawn, whereas MPAndroidChart by default
        // also draws a half-transparent ring just outside the hole.
        if (mDrawHole) {
            mSlicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * 0.5f, mSlicePaint);
        }
        // 数值和标签
        float textR = mDrawHole ? r * 0.75f : r * 0.6f;
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * Math.abs(e.getValue()) / total * mPhase;
            if (sweep < 1f) {
                angle += sweep;
                continue;
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textR;
            float y = cy + (float) Math.sin(mid) * textR;
            float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String text = mData.getValueFormatter() != null
                    ? mData.getValueFormatter().getFormattedValue(value, e) : String.valueOf(value);
            mTextPaint.setColor(mData.getValueTextColor());
            // Value and label sizes are converted as sp here, so they follow the user's font
            // scale, whereas MPAndroidChart converts both as dp.
            mTextPaint.setTextSize(sp(mData.getValueTextSize()));
            canvas.drawText(text, x, y, mTextPaint);
            if (e.getLabel() != null && e.getLabel().length() > 0) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(sp(mEntryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y + mTextPaint.getTextSize() * 1.2f, mTextPaint);
            }
            angle += sweep;
        }
    }

    // ---------------------------------------------------------------- tap

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTap) {
            return;
        }
        int index = sliceAt(x, y);
        if (index < 0 || index == mSelected) {
            mSelected = -1;
            invalidate();
            if (mListener != null) {
                mListener.onNothingSelected();
            }
            return;
        }
        mSelected = index;
        invalidate();
        if (mListener != null) {
            PieEntry e = entries().get(index);
            mListener.onValueSelected(e, new Highlight(index, e.getValue(), 0));
        }
    }

    /** 点落在哪一块上，没有则 -1 */
    private int sliceAt(float x, float y) {
        List<PieEntry> entries = entries();
        if (entries == null || entries.isEmpty() || !computeOval()) {
            return -1;
        }
        PieDataSet set = mData.getDataSet();
        float total = set.getTotal();
        float dx = x - mOval.centerX();
        float dy = y - mOval.centerY();
        float r = mOval.width() / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (total <= 0 || dist > r + dp(set.getSelectionShift()) || (mDrawHole && dist < r * 0.5f)) {
            return -1;
        }
        double deg = Math.toDegrees(Math.atan2(dy, dx));
        double rel = ((deg - mRotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getValue()) / total;
            if (rel >= start && rel < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}
