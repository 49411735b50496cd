/*
 * Turns a ServerType into the base URL string that is handed to the HTTP managers. Each constant
 * picks a local host and port, and several constants share the same address. When
 * BuildConfig.IS_LOCAL is false, only the port decides the result: the whole URL is replaced by
 * one gateway host plus a service path. The final choice is logged.
 */
package com.galratec.personlife.http;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.BuildConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class DNSUtil {


    public enum ServerType {
        ServerOne,
        api223,
        ZhangQing,
        ZhangQing2,
        ServerFour,
        ChangWen,
        ZhangPengHui,
        ZhangPengHui2,
        LinXia,
        LinXiaLocal,
        ad,
        liuxin,
        yejilocal,
        test223,
        ChangWen2,
        caisheng,

    }


    /**
     * Every constant currently has a case. A constant added without one leaves the empty string,
     * which new URL rejects, so the empty string is returned. A null type throws
     * NullPointerException at the switch.
     */
    public static String getDNS(ServerType type) {
        String httpUrl = "";
        switch (type) {
            case ServerOne:
                httpUrl = "http://10.31.60.127:2222/";
                break;
            case api223:
                httpUrl = "http://10.31.60.127:2223/";
                break;
            case ZhangQing:
                httpUrl = "http://10.7.2.132:2223/";
                break;
            case LinXia:
                httpUrl = "http://10.31.60.127:2223/";
                break;
            case ZhangQing2:
                httpUrl = "http://10.7.2.132:2225/";
                break;
            case ServerFour:
                httpUrl = "http://10.7.3.217:2222/";
                break;
            case ChangWen:
                httpUrl = "http://10.31.60.127:2222/";
                break;
            case ZhangPengHui:
                httpUrl = "http://10.31.60.127:2225/";
                break;
            case ad:
                httpUrl = "http://10.7.3.101:2222/";
                break;
            case ZhangPengHui2:
                httpUrl = "http://10.7.3.122:2225/";
                break;
            case LinXiaLocal:
                httpUrl = "http://10.7.2.190:2223/";
                break;
            case liuxin:
                httpUrl = "http://10.31.60.127:2222/";
                break;
            case yejilocal:
                httpUrl = "http://10.7.3.101:2223/";
                break;
            case test223:
                httpUrl = "http://10.31.60.127:2223/";
                break;
            case ChangWen2:
                httpUrl = "http://10.7.2.54:2223/";
                break;
            case caisheng:
                httpUrl = "http://10.7.2.253:2223/";
                break;
        }

        if (!BuildConfig.IS_LOCAL) {
            try {
                URL urls = new URL(httpUrl);
                int port = urls.getPort();

                // Example: a constant mapped to port 2223 becomes the gateway URL ending in
                // imove/user/. Port 2222 maps to imove/sys/ and 2225 to imove/synfinance/. Any
                // other port keeps the local URL, as does -1, which getPort returns when the URL
                // has no port.
                if (2222 == port) {
                    httpUrl = "http://10.31.78.216/imove/sys/";
                } else if (2223 == port) {
                    httpUrl = "http://10.31.78.216/imove/user/";
                } else if (2225 == port) {
                    httpUrl = "http://10.31.78.216/imove/synfinance/";
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        LogUtil.i("httpUrl = " + httpUrl);
        return httpUrl;

    }


}
