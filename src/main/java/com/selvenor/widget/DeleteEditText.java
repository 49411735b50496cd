/*
 * EditText that keeps its own left and right icons and, on each text or focus change, decides
 * whether the right icon is drawn. A tap on that icon either clears the text or calls
 * OnRightIconListener. Every refresh reads the left and right drawables and the always-show flag.
 * refreshDrawables rebuilds the compound drawables from them, which drops any top and bottom
 * icons.
 */
package com.selvenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带删除图标的输入框：右侧图标点击后清空输入（设置了 OnRightIconListener 时交给监听器处理）
 */
public class DeleteEditText extends AppCompatEditText {

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    /**右侧图标是否一直显示；否则只在有焦点且有内容时显示*/
    private boolean mRightAlwaysShow;
    private OnRightIconListener mOnRightIconListener;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //布局里写的左右图标作为初始图标
        Drawable[] drawables = getCompoundDrawables();
        mLeftDrawable = drawables[0];
        mRightDrawable = drawables[2];
        // Refreshing here hides a right icon set in the layout until the field is focused and
        // non-empty, unless always-show is set later.
        refreshDrawables();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so the icon appears with the first character and
                // disappears when the text is emptied.
                refreshDrawables();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @param resId 0 表示不显示左侧图标
     */
    public void setLeftDrawable(int resId) {
        mLeftDrawable = loadDrawable(resId);
        refreshDrawables();
    }

    /**
     * @param resId      0 表示没有右侧图标
     * @param alwaysShow 是否一直显示
     */
    public void setRightDrawable(int resId, boolean alwaysShow) {
        mRightDrawable = loadDrawable(resId);
        mRightAlwaysShow = alwaysShow;
        refreshDrawables();
    }

    public void setOnRightIconListener(OnRightIconListener onRightIconListener) {
        mOnRightIconListener = onRightIconListener;
    }

    private Drawable loadDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            // setCompoundDrawables needs bounds already set; without them the icon draws at zero
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    private boolean isRightIconShown() {
        return mRightDrawable != null && (mRightAlwaysShow || (hasFocus() && length() > 0));
    }

    private void refreshDrawables() {
        setCompoundDrawables(mLeftDrawable, null, isRightIconShown() ? mRightDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isRightIconShown()) {
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included. A 500 px view with 20 px right padding and a 48 px icon accepts x from 432
            // to 500.
            int iconLeft = getWidth() - getPaddingRight() - mRightDrawable.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth()) {
                if (mOnRightIconListener != null) {
                    mOnRightIconListener.rightIconClick();
                } else {
                    setText("");
                }
                // Returning true consumes the up event, so the base class does not also handle
                // this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus changes the visibility rule, so the icons are rebuilt after the base handling.
        refreshDrawables();
    }

    public interface OnRightIconListener {
        void rightIconClick();
    }
}
