/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): the easing of the chart's opening animation.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    /** 动画的缓动方式 */
    public enum EasingOption {
        EaseInOutQuad;

        /** t: 0..1 的时间，返回 0..1 的进度 */
        public float getInterpolation(float t) {
            if (t < 0.5f) {
                return 2f * t * t;
            }
            return 1f - (-2f * t + 2f) * (-2f * t + 2f) / 2f;
        }
    }
}
