package com.galratec.personlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可设为只读的ScrollView：setEditAble(false) 后里面的控件收不到触摸事件，只能滚动查看
 */
public class OnlyScrollView extends ScrollView {

    private boolean mEditAble = true;

    public OnlyScrollView(Context context) {
        super(context);
    }

    public OnlyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditAble(boolean editAble) {
        mEditAble = editAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEditAble) {
            // 交给自己的onTouchEvent处理滚动，子控件收不到事件
            super.onInterceptTouchEvent(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
