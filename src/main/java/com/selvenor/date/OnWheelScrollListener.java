/*
 * Callbacks bracketing one drag, fling or tap selection on a wheel.
 */
package com.selvenor.date;

/**
 * 滚轮滚动开始/结束（停在某一项上）的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
