/*
 * Plain request bean carrying three strings, dlfs, channel and pcard, each with a getter and
 * setter and null until set.
 */
package com.galratec.personlife.business.home.biz;

public class GuoShouReq {

    private String dlfs;
    private String channel;
    private String pcard;

    public String getDlfs() {
        return dlfs;
    }

    public void setDlfs(String dlfs) {
        this.dlfs = dlfs;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }
}
