/*
 * Stand-in for IDialogStateListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the
 * state of the voice dialog (idle, listening to the microphone, waiting for the answer, speaking it). Written for this
 * project from the app's calls only.
 */
package com.baidu.duer.dcs.api;

public interface IDialogStateListener {

    void onDialogStateChanged(DialogState dialogState);

    enum DialogState {
        IDLE, LISTENING, THINKING, SPEAKING
    }
}
