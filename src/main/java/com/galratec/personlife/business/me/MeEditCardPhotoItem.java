/*
 * Pairs a thumbnail image address with its original-size address for one card photo. Both are
 * plain strings set through the constructor or the setters, and the no-argument constructor leaves
 * both null.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

public class MeEditCardPhotoItem implements Serializable {

    private String imgThumbUrl;     //小图地址
    private String imgOriginalUrl;  //原图地址

    public MeEditCardPhotoItem() {
    }

    public MeEditCardPhotoItem(String imgThumbUrl, String imgOriginalUrl) {
        this.imgThumbUrl = imgThumbUrl;
        this.imgOriginalUrl = imgOriginalUrl;
    }

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(String imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getImgOriginalUrl() {
        return imgOriginalUrl;
    }

    public void setImgOriginalUrl(String imgOriginalUrl) {
        this.imgOriginalUrl = imgOriginalUrl;
    }
}
