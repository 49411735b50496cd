/*
 * Stand-in for OffLineAsrDirective of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): a result
 * of the offline recogniser wrapped as a directive. Written for this project from the calls of the project's
 * VoiceRequest copy.
 */
package com.baidu.duer.dcs.framework.message;

public class OffLineAsrDirective extends Directive {
    public int type;
    public String offLineData;
}
