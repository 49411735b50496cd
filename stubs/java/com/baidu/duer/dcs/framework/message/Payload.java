/*
 * Stand-in for Payload of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the base of the
 * payload types of directives and events. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework.message;

public class Payload {
}
