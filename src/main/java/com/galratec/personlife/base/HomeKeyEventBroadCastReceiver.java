/*
 * Handles the close-system-dialogs broadcast. Only when its reason extra is "homekey" does it
 * store 1 under ToolBarActivity.COLLECT_USER_TAG in the COLLECT_USER_FILE preferences; any other
 * reason or action is ignored.
 */
package com.galratec.personlife.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galratec.personlife.utils.SharedPreferenceUtils;

/**
 * 监听Home键
 * 按下Home键时记下唤醒标记，回到应用时由 ToolBarActivity.onRestart 上报唤醒用户信息
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_REASON);
        if (SYSTEM_HOME_KEY.equals(reason)) {
            SharedPreferenceUtils.put(ToolBarActivity.COLLECT_USER_FILE, context, ToolBarActivity.COLLECT_USER_TAG, 1);
        }
    }
}
