package com.galratec.personlife.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 图标在上、文字在下的按钮（分享面板等）
 * 图标用 android:drawableTop 指定，文字和图标居中
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
        }
    }
}
