/*
 * Installs an AsteriskCharSequence as a TextView's display transformation, so the view shows
 * masked text while the text it stores stays unchanged.
 */
package com.selvenor.infoshield;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * 显示时用星号遮挡部分文字，TextView 中保存的仍是原文
 */
public class AsteriskTransformationMethod implements TransformationMethod {

    private final AsteriskCharSequence mAsteriskCharSequence;

    public AsteriskTransformationMethod(AsteriskCharSequence asteriskCharSequence) {
        mAsteriskCharSequence = asteriskCharSequence;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Each call points the single wrapper at the latest source and returns that same object
        // instead of a new one.
        mAsteriskCharSequence.setSource(source);
        return mAsteriskCharSequence;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
