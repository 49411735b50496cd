/*
 * Stand-in for IDcsRequestBodySentListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry):
 * told of each event sent to the voice cloud. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework.internalapi;

import com.baidu.duer.dcs.framework.message.DcsRequestBody;

public interface IDcsRequestBodySentListener {
    void onDcsRequestBody(DcsRequestBody dcsRequestBody);
}
