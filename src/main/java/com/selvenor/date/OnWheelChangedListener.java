/*
 * Callback for a wheel's current index changing, with the old and new index.
 */
package com.selvenor.date;

/**
 * 滚轮当前项变化的监听（滚动过程中每经过一项都会回调）
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
