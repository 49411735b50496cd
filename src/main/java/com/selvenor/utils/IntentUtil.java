/*
 * Static helpers that start activities, with or without a result, and apply the same right-in,
 * left-out transition after each start from an Activity or Fragment. Starting from a non-Activity
 * Context adds FLAG_ACTIVITY_NEW_TASK and skips the transition.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvenor.R;

/**
 * 界面跳转工具：统一跳转动画
 */
public class IntentUtil {

    private IntentUtil() {
    }

    /**
     * 非 Activity 的 Context 需要 FLAG_ACTIVITY_NEW_TASK
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            // overridePendingTransition must come right after startActivity to apply to that
            // transition.
            activity.overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startNewActivity(Activity activity, Class<?> cls) {
        startActivity(activity, new Intent(activity, cls));
    }

    public static void startNewActivityForResult(Activity activity, int requestCode, Intent intent) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
    }

    public static void startNewActivityForResult(Fragment fragment, int requestCode, Intent intent) {
        fragment.startActivityForResult(intent, requestCode);
        // A fragment that is not attached to an activity has nothing to apply the animation to, so
        // that step is skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().overridePendingTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_left);
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
