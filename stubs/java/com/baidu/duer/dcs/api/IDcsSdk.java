/*
 * Stand-in for IDcsSdk of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): one SDK instance with
 * its device modules, its connection and its voice request. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.api;

import com.baidu.duer.dcs.framework.BaseDeviceModule;

public interface IDcsSdk {

    void putDeviceModule(BaseDeviceModule deviceModule);

    /** 连接语音云（登录成功后调用） */
    void run();

    void addConnectionStatusListener(IConnectionStatusListener listener);

    void removeConnectionStatusListener(IConnectionStatusListener listener);

    IVoiceRequest getVoiceRequest();

    void release();
}
