/*
 * Handles JPush broadcasts by switching on the intent action. Registration, custom-message,
 * notification-received, rich-push and connection events are only logged, while a notification tap
 * routes the user. On a tap, the app is cold-started through LaunchActivity when AppManager tracks
 * no activities. When MainActivity is tracked, the JSON in the push extra is parsed and its
 * messageType picks a detail screen, with fields copied into a data bean or into intent extras.
 * printBundle flattens every extra, expanding the JSON extra key by key, only to build the first
 * log line.
 */
package com.galratec.personlife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvenor.base.AppManager;
import com.selvenor.log.LogUtil;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.business.home.biz.MsgSystemRes;
import com.galratec.personlife.business.home.msg.ClientDynamicDetailActivity;
import com.galratec.personlife.business.home.msg.SystemMsgActivity;
import com.galratec.personlife.business.home.toutiao.TouTiaoActivity;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.galratec.personlife.web.TouTiaoWebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // printBundle walks every key of this bundle before any action is checked, and each branch
        // below reads its data from it.
        Bundle bundle = intent.getExtras();
        LogUtil.e("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Each action is compared with the literal on the left, so a null action falls through
        // every branch to the unhandled log instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.e("[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.e("[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt yields 0 when the key is absent or holds a non-int value, so a logged
            // 0 may mean no ID was delivered.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtil.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.e("[MyReceiver] 用户点击打开了通知");
            // No tracked activity means the app UI is not running, so the app is started through
            // LaunchActivity and the extra payload is not read on this path. NEW_TASK is required
            // because a receiver's context is not an Activity.
            if (AppManager.getAppManager().getActivitySize() == 0) {
                Intent i = new Intent(context, LaunchActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // When activities exist but MainActivity is not among them, the tap opens nothing.
                if (AppManager.getAppManager().getActivity(MainActivity.class) != null) {
                    String string = bundle.getString("cn.jpush.android.EXTRA");
                    // The substring test skips empty extras and payloads without a type before any
                    // parse is tried. Text that contains the word but is not valid JSON still
                    // reaches the catch below.
                    if (!TextUtils.isEmpty(string) && string.contains("messageType")) {
                        try {
                            JSONObject json = new JSONObject(string);
                            // optString returns an empty string for a missing key, so an absent or
                            // unknown messageType matches no branch and nothing opens.
                            String messageType = json.optString("messageType");
                            // System and reminder messages share one screen. The bean gets only a
                            // title, detail and creation time, and is passed under the sysItemData
                            // key.
                            if ("systemMessage".equals(messageType) || "remMessage".equals(messageType)) {
                                String messageTitle = json.optString("messageTitle");
                                String messageContent = json.optString("messageContent");
                                String createTime = json.optString("createTime");
                                MsgSystemRes.DataBean dataBean = new MsgSystemRes.DataBean();
                                dataBean.setSys_message_title(messageTitle);
                                dataBean.setSys_message_detail(messageContent);
                                dataBean.setCreate_time(createTime);
                                Intent intent1 = new Intent(context, SystemMsgActivity.class);
                                intent1.putExtra("sysItemData", dataBean);
                                // SINGLE_TOP reuses the target when it is already on top of the
                                // task instead of stacking a copy. NEW_TASK is needed because this
                                // context is not an Activity.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            } else if ("customerDynamic".equals(messageType)) {
                                String message_send_phone = json.optString("message_send_phone");
                                String message_name = json.optString("message_name");

                                MsgRes.DataBean itemData = new MsgRes.DataBean();
                                itemData.setMessage_send_phone(message_send_phone);
                                itemData.setMessage_name(message_name);

                                Intent intent1 = new Intent(context, ClientDynamicDetailActivity.class);
                                intent1.putExtra("MsgStateItemData", itemData);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            } else if ("headMessage".equals(messageType)) {
                                String headId = json.optString("headId");
                                String messageTitle = json.optString("messageTitle");
                                String messageContent = json.optString("messageContent");

                                Intent intent1;
                                // The web screen depends on whether TouTiaoActivity is already in
                                // the stack: ToolKitWebViewActivity when it is, TouTiaoWebActivity
                                // otherwise. Both receive the same extras.
                                if (AppManager.getAppManager().getActivity(TouTiaoActivity.class) != null) {
                                    intent1 = new Intent(context, ToolKitWebViewActivity.class);
                                } else {
                                    intent1 = new Intent(context, TouTiaoWebActivity.class);
                                }
                                intent1.putExtra("key_activity_title", messageTitle);
                                intent1.putExtra("key_activity_content", messageContent);
                                intent1.putExtra("key_share_setting", true);
                                intent1.putExtra("show_all", false);
                                // The liuxin server base is joined directly to the path, with no
                                // separator added. For example, headId 42 gives base +
                                // "sys/toutiao/detail.do?ttId=42", and a missing headId leaves
                                // ttId empty.
                                intent1.putExtra("key_http_url", DNSUtil.getDNS(DNSUtil.ServerType.liuxin) + "sys/toutiao/detail.do?ttId=" + headId);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                        } catch (JSONException e) {
                            // A malformed payload is only logged: no screen opens and onReceive
                            // returns normally.
                            LogUtil.e(e.getMessage());
                        }
                    }
                }
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtil.e("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.e("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key. Only the notification ID and the connection flag use typed
        // getters, because getString returns null for a value that is not a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is logged on its own and adds no lines to the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.e("This message has no Extra data");
                    continue;
                }
                try {
                    // Each top-level JSON field becomes its own line under the EXTRA key. For
                    // example, {"messageType":"headMessage","headId":"7"} adds two lines.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An extra that is not valid JSON adds nothing to the output after this log.
                    LogUtil.e("Get message extra JSON error!");
                }
            } else {
                // Any other key is read as a string, so a value of another type prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
