/*
 * Stand-in for IOauth of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): how the SDK signs in
 * to the voice cloud. The app only hands one to DcsSdkBuilder, so it has no members here.
 */
package com.baidu.duer.dcs.systeminterface;

public interface IOauth {
}
