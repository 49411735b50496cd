/*
 * Stand-in for BaseDeviceModule of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): a device
 * module handles the directives of one namespace. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework;

import com.baidu.duer.dcs.framework.message.Directive;

public abstract class BaseDeviceModule {
    private final String nameSpace;
    protected final IMessageSender messageSender;

    public BaseDeviceModule(String nameSpace, IMessageSender messageSender) {
        this.nameSpace = nameSpace;
        this.messageSender = messageSender;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    /** 处理本命名空间下的一条指令 */
    public abstract void handleDirective(Directive directive);
}
