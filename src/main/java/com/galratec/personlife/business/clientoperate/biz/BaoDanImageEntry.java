/*
 * Serializable pair of an image code and an image URL. The upload helper encodes the image found
 * at getImgUrl, and it receives the server's reply list as this same type.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.io.Serializable;

public class BaoDanImageEntry implements Serializable {
    private String imgCode;
    private String imgUrl;

    /**
     * Leaves both fields null, to be filled later through the setters.
     */
    public BaoDanImageEntry() {

    }

    public BaoDanImageEntry(String imgCode, String imgUrl) {
        this.imgCode = imgCode;
        this.imgUrl = imgUrl;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgCode() {
        return imgCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
