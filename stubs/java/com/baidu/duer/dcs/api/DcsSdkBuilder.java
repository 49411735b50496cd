/*
 * Stand-in for DcsSdkBuilder of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): collects the
 * client id, the sign-in, the microphone and the product id, and builds a DcsSdkImpl. Written for this project from
 * the app's calls only.
 */
package com.baidu.duer.dcs.api;

import com.baidu.duer.dcs.framework.DcsSdkImpl;
import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;
import com.baidu.duer.dcs.systeminterface.IOauth;

public class DcsSdkBuilder {
    private String clientId;
    private IOauth oauth;
    private BaseAudioRecorder audioRecorder;
    private int pid;

    public DcsSdkBuilder withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public DcsSdkBuilder withOauth(IOauth oauth) {
        this.oauth = oauth;
        return this;
    }

    public DcsSdkBuilder withAudioRecorder(BaseAudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
        return this;
    }

    public DcsSdkBuilder withPid(int pid) {
        this.pid = pid;
        return this;
    }

    public IDcsSdk build() {
        return new DcsSdkImpl(clientId, oauth, audioRecorder, pid);
    }
}
