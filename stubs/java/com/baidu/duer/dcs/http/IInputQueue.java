/*
 * Stand-in for IInputQueue of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the recorded
 * audio waiting to be uploaded, read chunk by chunk until complete. Written for this project from the calls of the
 * project's TurbonetRequestImpl copy.
 */
package com.baidu.duer.dcs.http;

public interface IInputQueue {
    boolean isCompleted();

    byte[] read();

    void close();
}
