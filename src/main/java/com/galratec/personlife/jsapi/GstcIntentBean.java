/*
 * Carries five string values: a URL, a title, and three flag strings named for whether a title, a
 * back control and a close control are present. Every field starts null and is read and written
 * only through plain getters and setters, with no check on what text the flags hold.
 */
package com.galratec.personlife.jsapi;

public class GstcIntentBean {
    private String isHaveTitle ;
    private String url ;
    private String title;
    private String isHaveBack ;
    private String isHaveClose ;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsHaveTitle() {
        return isHaveTitle;
    }

    public void setIsHaveTitle(String isHaveTitle) {
        this.isHaveTitle = isHaveTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsHaveBack() {
        return isHaveBack;
    }

    public void setIsHaveBack(String isHaveBack) {
        this.isHaveBack = isHaveBack;
    }

    public String getIsHaveClose() {
        return isHaveClose;
    }

    public void setIsHaveClose(String isHaveClose) {
        this.isHaveClose = isHaveClose;
    }
}
