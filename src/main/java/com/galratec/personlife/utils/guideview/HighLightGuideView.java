/*
 * Full-window guide overlay. The builder gathers pairs of target view and tip image, and show
 * attaches the overlay to the activity's decor view. Each onDraw fills a dark mask, cuts a padded
 * rectangle or circle around every target, and draws that target's tip image below the hole, or
 * above it if there is no room below. Any finished tap removes the overlay and then calls the
 * dismiss listener.
 */
package com.galratec.personlife.utils.guideview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮引导层
 * 盖在界面上的半透明蒙层，把要引导的View挖空（高亮），并在其下方（下方放不下时在上方）画出提示图片；
 * 点击任意处关闭并回调 OnDismissListener。
 * 用法：HighLightGuideView.builder(activity).addHighLightGuidView(view, 提示图片).setHighLightStyle(0).show()
 */
public class HighLightGuideView extends View {

    /** 高亮区域为圆角矩形 */
    public static final int VIEWSTYLE_RECT = 0;
    /** 高亮区域为圆形 */
    public static final int VIEWSTYLE_CIRCLE = 1;

    /**
     * An alpha of 0xB3 out of 0xFF darkens the screen while keeping it partly visible.
     */
    private static final int MASK_COLOR = 0xB3000000;
    private static final int HIGHLIGHT_PADDING_DP = 4;
    private static final int TIP_MARGIN_DP = 8;

    private final Activity mActivity;
    private final List<View> mTargetViews = new ArrayList<>();
    /**
     * Parallel to mTargetViews: the tip at index i belongs to the target at index i.
     */
    private final List<Integer> mTipResIds = new ArrayList<>();
    private int mHighLightStyle = VIEWSTYLE_RECT;
    private OnDismissListener mOnDismissListener;

    private final Paint mClearPaint;
    private final Paint mBitmapPaint;
    private final float mDensity;

    private HighLightGuideView(Activity activity) {
        super(activity);
        mActivity = activity;
        mDensity = activity.getResources().getDisplayMetrics().density;
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode erases pixels to transparent rather than painting over them, which is how the
        // holes are cut.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 挖空需要离屏绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Clickable, so touches stop at the overlay and do not reach the views below.
        setClickable(true);
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    /**
     * 添加要高亮的View及其提示图片
     */
    public HighLightGuideView addHighLightGuidView(View view, int tipResId) {
        // A null view is skipped together with its tip, which keeps the two lists the same length.
        if (view != null) {
            mTargetViews.add(view);
            mTipResIds.add(tipResId);
        }
        return this;
    }

    /**
     * 高亮样式：VIEWSTYLE_RECT 或 VIEWSTYLE_CIRCLE
     */
    public HighLightGuideView setHighLightStyle(int style) {
        mHighLightStyle = style;
        return this;
    }

    public HighLightGuideView setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /**
     * 加到当前界面的最上层
     */
    public void show() {
        // Adding to the decor view as its last child draws the overlay above all window content.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        // The parent is null if the overlay was never shown, so removal is skipped, but the
        // listener is still called.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release closes the overlay. Returning true for the down event is what makes the
        // up event arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MASK_COLOR);
        // Both positions are in window coordinates, and subtracting the overlay's own offset turns
        // them into canvas coordinates. For example, a target at (100, 300) with the overlay at
        // (0, 0) gives a hole starting at (100 − padding, 300 − padding).
        int[] self = new int[2];
        getLocationInWindow(self);
        float padding = HIGHLIGHT_PADDING_DP * mDensity;
        float margin = TIP_MARGIN_DP * mDensity;
        for (int i = 0; i < mTargetViews.size(); i++) {
            View target = mTargetViews.get(i);
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - self[0] - padding, loc[1] - self[1] - padding,
                    loc[0] - self[0] + target.getWidth() + padding, loc[1] - self[1] + target.getHeight() + padding);
            if (mHighLightStyle == VIEWSTYLE_CIRCLE) {
                // The radius is half the longer side, so a 200×80 padded rectangle gets radius 100
                // and the circle reaches past the short sides.
                float radius = Math.max(rect.width(), rect.height()) / 2;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
            } else {
                // The corner radius is twice the padding.
                canvas.drawRoundRect(rect, padding * 2, padding * 2, mClearPaint);
            }
            drawTip(canvas, mTipResIds.get(i), rect, margin);
        }
    }

    private void drawTip(Canvas canvas, int tipResId, RectF highLight, float margin) {
        // The tip bitmap is decoded again on every draw, and an image that cannot be decoded is
        // skipped.
        Bitmap tip = BitmapFactory.decodeResource(getResources(), tipResId);
        if (tip == null) {
            return;
        }
        // The tip is centred on the hole and then clamped inside the view. For example, view width
        // 1080, tip width 400 and hole centre 1000 give 800, which is clamped to 680.
        float left = Math.max(0, Math.min(highLight.centerX() - tip.getWidth() / 2f, getWidth() - tip.getWidth()));
        float top = highLight.bottom + margin;
        // If the tip would run past the bottom, it moves above the hole. The top edge is not
        // checked.
        if (top + tip.getHeight() > getHeight()) {
            top = highLight.top - margin - tip.getHeight();
        }
        canvas.drawBitmap(tip, left, top, mBitmapPaint);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
