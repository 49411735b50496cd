/*
 * Image view that measures its height from its width: onMeasure divides the given width by the
 * ratio and passes that height to the superclass as an exact spec.
 */
package com.selvenor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SmartImagView extends AppCompatImageView {
    /**
     * Width-to-height ratio; it must be set nonzero before the first measure, since onMeasure
     * divides by it.
     */
    private float mRatio;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SmartImagView(Context context) {
        super(context);
    }

    public SmartImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);//通过measureSpec得到view的宽
        // For a width of 700 and a ratio of 2, the height is 350.
        float height = width / mRatio;//高 = 宽 / 宽高比
        final int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);//makeMeasureSpec把高度值转换成MeasureSpec,模式设置为exactly
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);//按照宽高值exactly来重新onMeasure
    }

    public float getRatio() {
        return mRatio;
    }

    /**
     * This does not request layout, so the new ratio applies from the next measure pass.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }
}
