/*
 * Records a pattern drawn across the base view's grid of circles. Each touch is snapped to the
 * centre of the circle it lands in and added to the base class's list of selected points, with no
 * repeats. The list is drawn as joined line segments, plus a trailing segment to the finger. After
 * each new point and on release, the points are mapped back to circle indices and sent to
 * OnGestureLockListener with a finished flag. displayError switches to the red error config and
 * posts a reset that restores the normal config after a delay, and a new touch cancels a reset
 * that is still pending.
 */
package com.selvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvenor.R;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends SuduKuLockView {

    /**
     * 画笔
     */
    private Paint mLinePaint;

    /**
     * 当前手指位置
     */
    private float mCurrentX;
    private float mCurrentY;

    private OnGestureLockListener mOnGestureLockListener;
    /**
     * Time in milliseconds that the error state stays visible before the reset runs.
     */
    private long mShowErrorDelayMillis = 500;
    /**
     * The reset is posted to this handler, so it runs on the thread that created the view.
     */
    private Handler mHandler = new Handler();
    private Config mNormalConfig;
    private Config mErrorConfig;
    private int mLineColor;

    /**
     * 手势监听
     */
    public interface OnGestureLockListener {
        /**
         * result is null when no selected point lies in any circle; finished is true only for the
         * call made on release.
         */
        void OnResult(GestureLockView gestureLockView, @Nullable List<Integer> result, boolean finished);
    }

    /**
     * 构造函数
     *
     * @param context Context
     */
    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GestureLockView);
        // Zero counts as unset, so an explicit fully transparent colour also falls back to the
        // circle colour.
        mLineColor = ta.getColor(R.styleable.GestureLockView_lineColor, 0);
        if (mLineColor == 0){
            mLineColor = getCircleColor();
        }
        ta.recycle();

        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The last argument is the line colour that setLineNormal and setLineError apply to the
        // paint.
        mNormalConfig = new Config(getCircleColor(), getCenterPointColor(), 0, Paint.Style.FILL,mLineColor);
        mErrorConfig = new Config(Color.RED, Color.RED, 0, Paint.Style.FILL_AND_STROKE,Color.RED);

        // 初始化画笔
        mLinePaint = new Paint();
        // 不要忘记颜色
        setLineNormal();
        // 抗锯齿
        mLinePaint.setAntiAlias(true);
        // 防抖动
        mLinePaint.setDither(true);
        // 空心
        mLinePaint.setStyle(Paint.Style.STROKE);
        // 设置线宽
        mLinePaint.setStrokeWidth(getLineheight());
    }

    private void setLineNormal() {
        mLinePaint.setColor(mNormalConfig.lineColor);
    }

    private void setLineError() {
        mLinePaint.setColor(mErrorConfig.lineColor);
    }

    /**
     * 设置监听
     *
     * @param onGestureLockListener OnGestureLockListener
     */
    public void setOnGestureLockListener(OnGestureLockListener onGestureLockListener) {
        this.mOnGestureLockListener = onGestureLockListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lines are drawn before super.onDraw, so the base class's circles paint over them.
        drawSuduKuLine(canvas);
        super.onDraw(canvas);
    }

    /**
     * 处理触摸，记录经过的点
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending reset from displayError so it can't clear the new pattern.
                mHandler.removeCallbacksAndMessages(null);
                setConfig(mNormalConfig);
                setLineNormal();
                clear();
                mCurrentX = event.getX();
                mCurrentY = event.getY();
                PointF pointF = computeRectPoint(mCurrentX, mCurrentY);
                if (pointF != null) {
                    event.setLocation(pointF.x, pointF.y);
                    getSelectedPoint().add(pointF);
                }
                // The listener is called even when the touch misses every circle; the result is
                // then null.
                refreshData(false);
                break;
            case MotionEvent.ACTION_MOVE:
                mCurrentX = event.getX();
                mCurrentY = event.getY();
                PointF p = computeRectPoint(mCurrentX, mCurrentY);
                // PointF.equals compares coordinates, so each circle is added at most once.
                if (p != null && !getSelectedPoint().contains(p)) {
                    getSelectedPoint().add(p);
                    event.setLocation(p.x, p.y);

                    refreshData(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                mCurrentX = event.getX();
                mCurrentY = event.getY();
                PointF pu = computeRectPoint(mCurrentX, mCurrentY);
                if (pu != null && !getSelectedPoint().contains(pu)) {
                    event.setLocation(pu.x, pu.y);
                    getSelectedPoint().add(pu);
                }

                // 获取最后一个点中点的下表,获得坐标
                int size = getSelectedPoint().size();

                // On release the trailing end moves to the last centre, so the segment to the
                // finger shrinks to nothing.
                if (size >= 1) {
                    PointF pointF1 = getSelectedPoint().get(size - 1);
                    mCurrentX = pointF1.x;
                    mCurrentY = pointF1.y;
                    event.setLocation(mCurrentX, mCurrentY);
                }
                refreshData(true);
                break;
        }
        invalidate();
        return true;
    }


    private void refreshData(boolean finished) {
        if (mOnGestureLockListener != null) {
            List<Integer> result = handleData();

            mOnGestureLockListener.OnResult(this, result, finished);
        }
    }

    public void setShowErrorDelayMillis(long showErrorDelayMillis) {
        mShowErrorDelayMillis = showErrorDelayMillis;
    }

    /**
     * 绘制点与点之间的线
     *
     * @param canvas 画布
     */
    private void drawSuduKuLine(Canvas canvas) {
        int size = getSelectedPoint().size();
        if (size == 0) {
            return;
        }
        // 绘制直线
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                PointF startPointf = getSelectedPoint().get(i - 1);
                PointF endPointf = getSelectedPoint().get(i);

                canvas.drawLine(startPointf.x, startPointf.y, endPointf.x, endPointf.y, mLinePaint);
            }
        }

        // The segment to the finger is drawn only while the base class's mPreviewSelectedCount is
        // zero.
        if (size >= 1 && mPreviewSelectedCount == 0) {
            PointF lastPointF = getSelectedPoint().get(size - 1);
            canvas.drawLine(lastPointF.x, lastPointF.y, mCurrentX, mCurrentY, mLinePaint);
        }
    }

    @Nullable
    private List<Integer> handleData() {
        // Indices are in selection order: picking the centres of circles 0, 4 and 8 gives [0, 4,
        // 8].
        List<Integer> ls = new ArrayList<>();
        RectF[] sudukuCircleRects = getSudukuCircleRects();

        for (PointF pointF : getSelectedPoint()) {
            for (int i= 0;i<sudukuCircleRects.length;i++) {
                RectF pt = sudukuCircleRects[i];
                if (pt.contains(pointF.x,pointF.y)){
                    ls.add(i);
                }
            }
        }

        if (ls.size() == 0){
            ls = null;
        }
        return ls;
    }


    /**
     * 计算当前坐标点对应的正方形的中点
     *
     * @param x 当前手指的X坐标
     * @param y 当前手指的Y坐标
     * @return 当前坐标点对应的正方形的中点，如果未落在某个正方形内，则会返回null
     */
    private PointF computeRectPoint(float x, float y) {

        // The first circle whose bounds contain the point wins, null entries are skipped, and the
        // centre object from the base array is returned as is.
        RectF[] sudukuCircleRects = getSudukuCircleRects();
        PointF[] sudukuCenterPoints = getSudukuCenterPoints();
        PointF centerPoint = null;
        for (int i=0;i<sudukuCircleRects.length;i++) {
            RectF point = sudukuCircleRects[i];
            if (point != null && point.contains(x, y)) {
                centerPoint = sudukuCenterPoints[i];
                break;
            }
        }
        return centerPoint;
    }

    public void setNormalConfig(Config normalConfig) {
        // The new config is applied on the next touch or reset, not at once.
        mNormalConfig = normalConfig;
    }

    public void setErrorConfig(Config errorConfig) {
        mErrorConfig = errorConfig;
    }

    public void displayError(){
        setConfig(mErrorConfig);
        setLineError();
        invalidate();
        // The runnable is only posted, not started as a thread, so run executes on the handler's
        // thread.
        ResetThread resetThread = new ResetThread();
        mHandler.postDelayed(resetThread, mShowErrorDelayMillis);
    }

    class ResetThread extends Thread {
        @Override
        public void run() {
            super.run();

            clear();
            setConfig(mNormalConfig);
            setLineNormal();
            invalidate();
        }
    }
}
