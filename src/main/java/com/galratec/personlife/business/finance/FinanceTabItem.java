/*
 * A serializable holder for one tab's name, drawable resource id, channel, shareClasses and des.
 * The four-argument constructor sets every field except des, and the no-argument constructor
 * leaves all of them for the setters to fill.
 */
package com.galratec.personlife.business.finance;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class FinanceTabItem implements Serializable {

    /**
     * Despite its name, this field holds a drawable resource id, and the annotation lets lint
     * check the values passed in.
     */
    @DrawableRes
    private int tabIconUrl;
    private String tabName;
    private String channel;

    public FinanceTabItem(String tabName, @DrawableRes int tabIconUrl, String channel,String shareClasses) {
        this.tabName = tabName;
        this.tabIconUrl = tabIconUrl;
        this.channel = channel;
        this.shareClasses = shareClasses;
    }

    public FinanceTabItem() {
    }

    private String shareClasses;

    public String getShareClasses() {
        return shareClasses;
    }

    public void setShareClasses(String shareClasses) {
        this.shareClasses = shareClasses;
    }

    /**
     * No constructor sets des, so it stays null until setDes is called.
     */
    private String des;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @DrawableRes
    public int getTabIconUrl() {
        return tabIconUrl;
    }

    public void setTabIconUrl(@DrawableRes int tabIconUrl) {
        this.tabIconUrl = tabIconUrl;
    }
}
