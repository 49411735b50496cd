/*
 * Stand-in for DcsFramework of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): keeps the device
 * modules by namespace, hands each directive first to the directive listeners and then to the module of its
 * namespace, and holds the location and the connection to the voice cloud. Written for this project from the calls
 * of the app and of the project's SDK copies.
 */
package com.baidu.duer.dcs.framework;

import com.baidu.duer.dcs.framework.internalapi.IDirectiveReceivedListener;
import com.baidu.duer.dcs.framework.internalapi.IErrorListener;
import com.baidu.duer.dcs.framework.location.Location;
import com.baidu.duer.dcs.framework.message.Directive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DcsFramework {
    private final Map<String, BaseDeviceModule> deviceModules = new ConcurrentHashMap<>();
    private final List<IDirectiveReceivedListener> directiveReceivedListeners = new CopyOnWriteArrayList<>();
    private final List<IErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final Location location = new Location();
    private final IMessageSender messageSender = new IMessageSender() {
    };
    private final DcsClient dcsClient = new DcsClient(this);

    public void putDeviceModule(BaseDeviceModule deviceModule) {
        deviceModules.put(deviceModule.getNameSpace(), deviceModule);
    }

    public void removeDeviceModule(String nameSpace) {
        deviceModules.remove(nameSpace);
    }

    public BaseDeviceModule getDeviceModule(String nameSpace) {
        return deviceModules.get(nameSpace);
    }

    public void addDirectiveReceivedListener(IDirectiveReceivedListener listener) {
        directiveReceivedListeners.add(listener);
    }

    public void removeDirectiveReceivedListener(IDirectiveReceivedListener listener) {
        directiveReceivedListeners.remove(listener);
    }

    public void addErrorListener(IErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeErrorListener(IErrorListener listener) {
        errorListeners.remove(listener);
    }

    void fireError(IErrorListener.ErrorCode errorCode) {
        for (IErrorListener listener : errorListeners) {
            listener.onErrorCode(errorCode);
        }
    }

    /**
     * 分发一条指令：先给所有指令监听者，再交给其命名空间的设备模块（没有该模块时不处理）
     */
    public void handleDirectiveCore(Directive directive) {
        for (IDirectiveReceivedListener listener : directiveReceivedListeners) {
            listener.onDirective(directive);
        }
        if (directive.header != null) {
            BaseDeviceModule module = deviceModules.get(directive.header.getNamespace());
            if (module != null) {
                module.handleDirective(directive);
            }
        }
    }

    public Location getLocation() {
        return location;
    }

    public DcsClient getDcsClient() {
        return dcsClient;
    }

    IMessageSender getMessageSender() {
        return messageSender;
    }
}
