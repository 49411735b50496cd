/*
 * Stand-in for AsrEventStatus of the DuerOS voice SDK's recognition layer (com.baidu.dcs.acl, not served by any
 * registry): how online recognition ended; EXIT when it is over. Written for this project from the calls of the
 * project's VoiceRequest copy.
 */
package com.baidu.dcs.acl;

public enum AsrEventStatus {
    EXIT
}
