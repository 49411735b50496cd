/*
 * Draws a three-by-three grid of ring outlines, with filled dots marking the selected cells. XML
 * attributes read in init set the colors, spacing, padding, dot radius and stroke width, and a
 * Config object can later replace the colors and the dot style. Measuring forces the view to a
 * square. The first onDraw derives the ring radius from the width, fills the nine center points
 * and their bounding rectangles, and applies the preview selection. Callers pass cell indexes
 * through setSelectedIndex or notifyDataChanged; each index is mapped to a center point, and
 * onDraw fills a dot there.
 */
package com.selvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvenor.R;

import java.util.ArrayList;
import java.util.List;

public class SuduKuLockView extends View {

    /**
     * Number of cells, counted from index 0, that are shown selected on the first draw. Values
     * above 9 are clamped to 9, and 0 or less selects none.
     */
    protected int mPreviewSelectedCount;
    //宫格的圆点坐标
    private PointF[] mSudukuCenterPoints = new PointF[9];

    /**
     * Bounding square of each ring, filled once on the first draw and exposed by
     * getSudukuCircleRects.
     */
    private RectF[] mSudukuCircleRects = new RectF[9];

    //锁体每个宫格的外圈之间的间距
    private float mCircleSpace;

    //宫格圆圈半径  默认给0 ，在onDraw中根据宽度计算
    private float mCircleRadius;
    //圆心圆的半径 默认是 circleRadius/3
    private float mFillPointRadius;
    // 外围圆  画笔
    private Paint mCirclePaint;
    // 九宫格圆点画笔
    private Paint mFillPointPaint;
    //宫格与内边距之间的留白 默认是 circleRadius*0.8
    private float mGap;

    //Line height
    private float mLineheight = 5;

    //Selected Point
    private List<PointF> mSelectedPoint = new ArrayList<>();
    /**
     * Cell indexes, 0 to 8 in row-major order, kept parallel to mSelectedPoint. After
     * setSelectedIndex this is the caller's own list, so clear() empties that list too.
     */
    private List<Integer> mSelectedIndex = new ArrayList<>();

    //Circles color
    private int mCircleColor = Color.BLUE;


    //center point color
    private int mCenterPointColor = Color.BLUE;


    public SuduKuLockView(Context context) {
        this(context, null);
    }

    public SuduKuLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuduKuLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes left unset keep the field defaults. Space, padding and center radius then
        // stay 0, which onDraw treats as "compute from the width".
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuduKuLockView);
        mCircleColor = array.getColor(R.styleable.SuduKuLockView_circleColor, mCircleColor);
        mCenterPointColor = array.getColor(R.styleable.SuduKuLockView_centerPointColor, mCenterPointColor);
        mPreviewSelectedCount = array.getInteger(R.styleable.SuduKuLockView_previewNumber, 0);
        mCircleSpace = array.getDimension(R.styleable.SuduKuLockView_space, 0);
        mGap = array.getDimension(R.styleable.SuduKuLockView_pading, mGap);
        mFillPointRadius = array.getDimension(R.styleable.SuduKuLockView_centerPointRadius, mFillPointRadius);
        mLineheight = array.getDimension(R.styleable.SuduKuLockView_lineHeight, mLineheight);
        array.recycle();
        initPaint();
    }

    //create paint
    private void initPaint() {
        //画笔初始化
        mCirclePaint = new Paint();
        mFillPointPaint = new Paint();
        setPaintStyle();
    }

    /**
     * Copies the colors and stroke width from the fields onto both paints, so changes to those
     * fields take effect only after this runs. It also resets the dot paint style to FILL.
     */
    protected void setPaintStyle() {
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setDither(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mLineheight);  // 设置空心线条粗细
        // 设置 画笔的一些属性 中心圆点画笔
        mFillPointPaint.setColor(mCenterPointColor);
        mFillPointPaint.setAntiAlias(true);
        mFillPointPaint.setDither(true);
        mFillPointPaint.setStyle(Paint.Style.FILL);  // 实心
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 保证是正方形
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Uses the smaller measured side for both dimensions, so a 600 by 400 measure becomes 400
        // by 400 and the grid math can rely on the width alone.
        int measureWidth = Math.min(width, height);//min
        setMeasuredDimension(measureWidth, measureWidth);
    }

    /**
     * Lays out the centers in row-major order. Index 0 is top-left; 1 and 2 step right by one
     * diameter plus mCircleSpace, and each following row steps down by the same amount, so index 4
     * is the middle cell. getPaddingTop returns the left padding here.
     */
    private void initSudukuPoint(PointF[] outPoints, float gap, float circleRadius) {
        outPoints[0] = new PointF(getPaddingLeft() + gap + circleRadius, getPaddingTop() + gap + circleRadius);
        outPoints[1] = new PointF(outPoints[0].x + circleRadius * 2 + mCircleSpace, outPoints[0].y);
        outPoints[2] = new PointF(outPoints[1].x + circleRadius * 2 + mCircleSpace, outPoints[0].y);
        outPoints[3] = new PointF(outPoints[0].x, outPoints[0].y + circleRadius * 2 + mCircleSpace);
        outPoints[4] = new PointF(outPoints[1].x, outPoints[3].y);
        outPoints[5] = new PointF(outPoints[2].x, outPoints[3].y);
        outPoints[6] = new PointF(outPoints[0].x, outPoints[3].y + circleRadius * 2 + mCircleSpace);
        outPoints[7] = new PointF(outPoints[1].x, outPoints[6].y);
        outPoints[8] = new PointF(outPoints[2].x, outPoints[6].y);
    }


    public List<Integer> getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Indexes must be 0 to 8 and are resolved through mSudukuCenterPoints, which is filled only on
     * the first onDraw. Call this after that draw so each index resolves to a filled point. Null
     * input clears both lists instead.
     */
    public void setSelectedIndex(List<Integer> selectedIndex) {
        if (selectedIndex == null) {
            clear();
        } else {
            mSelectedIndex = selectedIndex;
            mSelectedPoint.clear();
            for (int i = 0; i < mSelectedIndex.size(); i++) {
                int index = selectedIndex.get(i);
                mSelectedPoint.add(mSudukuCenterPoints[index]);
            }
        }
    }

    /**
     * Replaces the selection and schedules a redraw. The no-argument form only redraws, for
     * callers that edited the lists from the getters directly.
     */
    public void notifyDataChanged(List<Integer> selectedIndex) {
        setSelectedIndex(selectedIndex);
        invalidate();
    }

    public void notifyDataChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //未设置间距时，半径取可用宽度/11.6，间距为圆的直径
        if (mCircleSpace == 0) {
            mCircleRadius = (getMeasuredWidth() - getPaddingLeft() * 2f) / 11.6f;
            mCircleSpace = mCircleRadius * 2;
        } else {
            // With a set space, only rings and gaps share the remaining width: 6 + 1.6 = 7.6
            // radii. Width 532 with space 76 gives (532 - 152) / 7.6 = 50. The first branch's
            // values also reproduce here: (580 - 200) / 7.6 = 50.
            mCircleRadius = (getMeasuredWidth() - getPaddingLeft() * 2f - mCircleSpace * 2) / (11.6f - 4);
        }

        // Gap and dot radius are computed only while still 0 and are then kept, so they follow the
        // radius of the first draw, for example 40 and about 16.7 for radius 50.
        if (mGap == 0) {
            mGap = mCircleRadius * .8f;
        }

        if (mFillPointRadius == 0) {
            mFillPointRadius = mCircleRadius / 3;
        }

        // Centers, rectangles and the preview are built once. Later draws recompute mCircleRadius
        // but reuse these positions.
        if (mSudukuCenterPoints[0] == null) {

            initSudukuPoint(mSudukuCenterPoints, mGap, mCircleRadius);
            initRectPoints(mSudukuCenterPoints);//宫格圆的外接矩形
            initPreview();
        }

        drawSudukuCircle(canvas);//绘制宫格
        drawSuduKuSelectedPoint(canvas);//绘制选中的圆点
    }

    /**
     * Selects the first N cells in order, so previewNumber 4 marks the whole top row and the left
     * cell of the middle row.
     */
    private void initPreview() {
        if (mPreviewSelectedCount > 0) {

            if (mPreviewSelectedCount > 9) {
                mPreviewSelectedCount = 9;
            }
            List<Integer> data = new ArrayList<>();
            for (int i = 0; i < mPreviewSelectedCount; i++) {
                data.add(i);
            }
            setSelectedIndex(data);
        }
    }

    /**
     * Each rect spans the center plus or minus the current radius, e.g. (40, 40, 140, 140) for
     * center (90, 90) and radius 50.
     */
    private void initRectPoints(PointF[] centerPoints) {
        for (int i = 0; i < centerPoints.length; i++) {
            PointF center = centerPoints[i];
            mSudukuCircleRects[i] = new RectF(center.x - mCircleRadius, center.y - mCircleRadius, center.x + mCircleRadius, center.y + mCircleRadius);
        }
    }

    private void drawSudukuCircle(Canvas canvas) {
        //绘制宫格圆
        for (PointF pointF : mSudukuCenterPoints) {
            canvas.drawCircle(pointF.x, pointF.y, mCircleRadius, mCirclePaint);
        }
    }

    /**
     * Dots are drawn in selection order with mFillPointPaint, whose style setConfig can change.
     */
    private void drawSuduKuSelectedPoint(Canvas canvas) {
        for (PointF pointF : mSelectedPoint) {
            canvas.drawCircle(pointF.x, pointF.y, mFillPointRadius, mFillPointPaint);
        }
    }

    public PointF[] getSudukuCenterPoints() {
        return mSudukuCenterPoints;
    }

    public RectF[] getSudukuCircleRects() {
        return mSudukuCircleRects;
    }

    public List<PointF> getSelectedPoint() {
        return mSelectedPoint;
    }

    /**
     * Empties both lists in place through the getters, which return the live fields. Any list a
     * caller passed in or got back is therefore emptied too. This method does not redraw.
     */
    public void clear() {
        getSelectedPoint().clear();
        getSelectedIndex().clear();
    }

    /**
     * Style bundle for setConfig, which reads the circle color, center color, center radius and
     * center style.
     */
    public static class Config {

        int circleColor;

        int lineColor;

        //the color of center point
        int centerColor;

        //Radius of center point
        float centerRadius;

        //Center point style  stroke or fill
        Paint.Style fillCenterStyle = Paint.Style.FILL;

        /**
         * @param circleColor     circle ring color
         * @param centerColor     center point color
         * @param centerRadius    center point radius
         * @param fillCenterStyle center point style  stroke or fill
         * @param lineColor       selected line color
         */
        public Config(int circleColor, int centerColor, float centerRadius, Paint.Style fillCenterStyle, int lineColor) {
            this.circleColor = circleColor;
            this.centerColor = centerColor;
            this.centerRadius = centerRadius;
            this.fillCenterStyle = fillCenterStyle;
            this.lineColor = lineColor;
        }
    }

    /**
     * setPaintStyle must run first because it resets the dot paint to FILL; reversing the two
     * lines would lose the configured style. A centerRadius of 0 lets the next onDraw compute
     * radius / 3. There is no invalidate here, so call notifyDataChanged() to show the change.
     */
    public void setConfig(Config config) {
        mCenterPointColor = config.centerColor;
        mFillPointRadius = config.centerRadius;
        mCircleColor = config.circleColor;
        setPaintStyle();
        mFillPointPaint.setStyle(config.fillCenterStyle);
    }

    /**
     * Read only when the radius is next computed in onDraw. Center points already laid out on the
     * first draw stay where they are.
     */
    public void setCircleSpace(float space) {
        this.mCircleSpace = space;
    }

    public float getLineheight() {
        return mLineheight;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public int getCenterPointColor() {
        return mCenterPointColor;
    }

    public Paint getCirclePaint() {
        return mCirclePaint;
    }

    public Paint getFillPointPaint() {
        return mFillPointPaint;
    }

    /**
     * Only stored here. The stroke width changes when setPaintStyle next runs, for example through
     * setConfig.
     */
    public void setLineheight(float lineheight) {
        mLineheight = lineheight;
    }


    /**
     * Every padding getter returns the left padding, so the layout, which reads the left and top
     * padding, stays symmetric whatever other padding is set.
     */
    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    @Override
    public int getPaddingTop() {
        return getPaddingLeft();
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingLeft();
    }

    @Override
    public int getPaddingStart() {
        return getPaddingLeft();
    }

    @Override
    public int getPaddingEnd() {
        return getPaddingLeft();
    }

    /**
     * Value from the latest onDraw, and 0 until the view has been drawn.
     */
    public float getCircleRadius() {
        return mCircleRadius;
    }
}
