/*
 * Builds a signed query URL carrying the user number, mobile number, a timestamp, extra params and
 * a source. buildUrl fills in the time if it is unset, then computes the sign as the MD5 of the
 * key, userno, mobileno, time and extraParams joined with underscores, and appends all fields to
 * host. source is sent in the URL but is not covered by the sign.
 */
package com.galratec.personlife.urlapi;

import android.support.annotation.NonNull;

import com.selvenor.utils.DateUtil;
import com.galratec.personlife.utils.MD5Util;

import java.util.GregorianCalendar;

public class HomeIgzqUrl {

    public final static String MD5_KEY = "YOUR_MD5_KEY";


    private String userno ;
    private String mobileno ;
    private String extraParams = "";
    private String source = "7";//来源
    private String sign ;
    private String time ;

    private String host ;

    public HomeIgzqUrl(String ihost,String uuserno ,String umobileno) {
        userno = uuserno;
        mobileno = umobileno;
        host = ihost;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String buildUrl(){

        // The time is generated only when it is null or empty, so repeated buildUrl calls reuse
        // the first timestamp; call setTime with null or an empty string to get a fresh one.
        if (time == null || "".equals(time)){
            GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
            String  format = "yyyyMMddHHmmssSSS";
            // This pattern yields 17 digits, running from the four-digit year down to
            // milliseconds.
            time = DateUtil.toString(gregorianCalendar, format);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(host);
        // Only a trailing ? is checked, so the host should not already carry query parameters of
        // its own.
        if (!host.endsWith("?")){
            builder.append("?");
        }
        // The sign is recomputed on every call and overwrites any value set through setSign.
        sign = buildMd5Sign(time);
        // Values are appended without URL encoding, and the sign covers them in that raw form.
        builder.append("userno=").append(userno).append("&mobileno=")
                .append(mobileno).append("&time=").append(time)
                .append("&extraParams=").append(extraParams).append("&sign=").append(sign).append("&source=").append(source);
        String s = builder.toString();
        return s;
    }


    public String buildMd5Sign(String time){
        String rawSign = buildRawSign(time);
        String md5 = MD5Util.md5(rawSign);
        return md5;
    }

    @NonNull
    public String buildRawSign(String time) {
        // For example, userno u1, mobileno m1, time t1 and the default empty extraParams give
        // MD5_KEY followed by _u1_m1_t1_, ending in an underscore; null fields appear as the text
        // null.
        StringBuilder builder = new StringBuilder();
        builder.append(MD5_KEY);
        builder.append("_").append(userno)
                .append("_").append(mobileno)
                .append("_").append(time)
                .append("_").append(extraParams);
        return builder.toString();
    }



}
