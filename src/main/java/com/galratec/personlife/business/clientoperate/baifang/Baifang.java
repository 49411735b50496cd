/*
 * Serializable holder for one visit entry's time, form, purpose and content as strings, with an
 * empty constructor, a four-argument one taking them in that order, and plain getters and setters.
 */
package com.galratec.personlife.business.clientoperate.baifang;

import java.io.Serializable;

public class Baifang implements Serializable {
    private String time;//时间
    private String xingshi;//形式
    private String mudi;//目的
    private String content;//内容

    public Baifang() {

    }

    /**
     * Arguments are stored as given, without checks, so any of them may be null.
     */
    public Baifang( String time, String xingshi, String mudi, String content) {

        this.time = time;
        this.xingshi = xingshi;
        this.mudi = mudi;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getXingshi() {
        return xingshi;
    }

    public void setXingshi(String xingshi) {
        this.xingshi = xingshi;
    }

    public String getMudi() {
        return mudi;
    }

    public void setMudi(String mudi) {
        this.mudi = mudi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
