/*
 * Holds a link URL and its anchor text as a plain bean, with getters and setters and no other
 * logic.
 */
package com.galratec.personlife.business.robot;

public class DumiLink {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAnchorText(String anchorText) {
        this.anchorText = anchorText;
    }

    public String getUrl() {

        return url;
    }

    public String getAnchorText() {
        return anchorText;
    }

    private String anchorText;
}
