package com.galratec.personlife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager，只能通过 setCurrentItem 切换页面；页面内的控件仍可点击
 */
public class OnlyReadViewpager extends ViewPager {

    public OnlyReadViewpager(Context context) {
        super(context);
    }

    public OnlyReadViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
