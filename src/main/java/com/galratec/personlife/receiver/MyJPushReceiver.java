/*
 * Subclasses the JPush message receiver with an empty body, so inherited behavior applies
 * unchanged.
 */
package com.galratec.personlife.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushReceiver extends JPushMessageReceiver {
}
