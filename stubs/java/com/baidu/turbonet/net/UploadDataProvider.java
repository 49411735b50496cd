/*
 * Stand-in for UploadDataProvider of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS voice SDK;
 * not served by any registry): the body of a request to upload. Written for this project from the calls of the
 * project's DuerOS SDK copies.
 */
package com.baidu.turbonet.net;

public abstract class UploadDataProvider {
    /** 要上传的全部内容 */
    public abstract byte[] getBytes();
}
