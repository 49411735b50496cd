/*
 * Stand-in for TTSPositionInfoListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the
 * play position of spoken answers. The stand-in speaks nothing, so it is never called. Written for this project from
 * the app's calls only.
 */
package com.baidu.duer.dcs.androidsystemimpl.player;

public interface TTSPositionInfoListener {
    void onPositionInfo(long pos, long playTimeMs, long mark);
}
