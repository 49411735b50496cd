/*
 * Stand-in for AsrRequestHandler of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): when
 * offline and online recognition run together, the real one holds back online directives until the offline result is
 * known. The stand-in has no offline recogniser, so nothing is ever held back: it only keeps its settings. Written
 * for this project from the calls of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.offline.asr;

import com.baidu.duer.dcs.framework.DcsFramework;

public class AsrRequestHandler {
    private static final AsrRequestHandler INSTANCE = new AsrRequestHandler();

    private DcsFramework dcsFramework;
    private boolean offLinePriority;

    public static AsrRequestHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void setDcsFramework(DcsFramework dcsFramework) {
        this.dcsFramework = dcsFramework;
    }

    public synchronized void setOffLinePriority(boolean offLinePriority) {
        this.offLinePriority = offLinePriority;
    }

    /** 离线识别有了结果：没有压着的在线指令，无事可做 */
    public void dispatchDirectives(boolean offLineSucceed) {
    }

    public synchronized void release() {
        dcsFramework = null;
        offLinePriority = false;
    }
}
