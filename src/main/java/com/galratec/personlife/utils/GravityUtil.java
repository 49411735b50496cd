/*
 * Static tests on an Android gravity bit field: each vertical test masks with
 * VERTICAL_GRAVITY_MASK and compares for equality, so TOP|LEFT counts as top and Gravity.CENTER
 * counts as center-vertical.
 */
package com.galratec.personlife.utils;

import android.view.Gravity;

public class GravityUtil {

    public static boolean hasVerticalGravity(int gravity) {
        return Gravity.isVertical(gravity);
    }

    public static boolean hasTopGravity(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    public static boolean hasCenterVerticalGravity(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL;
    }

    public static boolean hasBottomGravity(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
    }

}
