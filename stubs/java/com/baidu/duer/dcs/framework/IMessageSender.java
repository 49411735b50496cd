/*
 * Stand-in for IMessageSender of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): what a device
 * module sends its events through. The app only hands it from InternalApi to the modules it builds, so it has no
 * members here. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework;

public interface IMessageSender {
}
