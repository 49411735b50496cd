package com.galratec.personlife.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的单行文字（头条），每条显示一段时间后向上翻到下一条
 *
 * @param <T> 条目数据，显示其 toString()
 */
public class MarqueeView<T> extends ViewFlipper {

    /** 每条停留时间 */
    private static final int INTERVAL = 3000;
    /** 翻动动画时长 */
    private static final int ANIM_DURATION = 500;

    private final List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoStart;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 添加一条；已有相同的条目时只刷新它的文字，不重复添加
     */
    public void notifyDataSetAppendOrUpdate(T item) {
        int index = mDatas.indexOf(item);
        if (index >= 0) {
            mDatas.set(index, item);
            ((TextView) getChildAt(index)).setText(textOf(item));
        } else {
            mDatas.add(item);
            addView(createItemView(mDatas.size() - 1, item));
        }
        updateFlipping();
    }

    /**
     * 是否自动翻动（多于一条时才翻动）
     */
    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
        updateFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void updateFlipping() {
        if (mAutoStart && getChildCount() > 1) {
            if (!isFlipping()) {
                startFlipping();
            }
        } else if (isFlipping()) {
            stopFlipping();
        }
    }

    private TextView createItemView(final int position, T item) {
        final TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(textOf(item));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    private static String textOf(Object item) {
        return item == null ? "" : item.toString();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
