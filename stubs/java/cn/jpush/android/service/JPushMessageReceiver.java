/*
 * Stand-in for JPushMessageReceiver of the JPush SDK (cn.jpush.android, not served by any registry): the base of
 * the app's push receiver. No push service runs here; a broadcast that reaches the receiver is only logged.
 * Written for this project from the app's calls only.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "received " + (intent == null ? null : intent.getAction()));
    }
}
