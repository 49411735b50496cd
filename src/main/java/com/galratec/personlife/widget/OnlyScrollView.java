package com.galratec.personlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可设为只读的ScrollView：setEditAble(false) 把里面的控件都设为不可用，只能滚动查看；
 * 之后由调用者单独打开的控件（如图片、保险责任）仍可操作。setEditAble(true) 全部恢复可用。
 */
public class OnlyScrollView extends ScrollView {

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
        setChildrenEnabled(this, editAble);
    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
