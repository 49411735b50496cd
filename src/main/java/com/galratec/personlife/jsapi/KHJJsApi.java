/*
 * Receives share info from script as JSON and forwards it to the supplied Handler instead of
 * acting on it. A parsed KHJJsBean arrives as a SUCCESS message object. A syntax error arrives as
 * ERROR with a text message.
 */
package com.galratec.personlife.jsapi;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.selvenor.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * webView JS交互接口
 */
public class KHJJsApi {
    /** 解析成功**/
    public static final int SUCCESS = 1;
    /** 解析失败**/
    public static final int ERROR = 2;
    private Handler handler ;
    private Gson mGson;
    public KHJJsApi(Handler handler){
        this.handler = handler;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.setPrettyPrinting();
        mGson = builder.create();
    }

    @android.webkit.JavascriptInterface
    public void setShareInfo(final String jsonstr) {
        LogUtil.e("jsonstr ===> "+jsonstr);
        try{
            KHJJsBean testBean = mGson.fromJson(jsonstr, KHJJsBean.class);
            // sendToTarget delivers on the Handler's own looper thread, so the receiver can do UI
            // work even though the bridge call came from elsewhere.
            handler.obtainMessage(SUCCESS,testBean).sendToTarget();
        }catch (JsonSyntaxException e){
            handler.obtainMessage(ERROR,"json解析异常").sendToTarget();
        }
    }
}
