/*
 * Holds an image-upload reply with status, message, an image code and an image URL, each a plain
 * string. It does not extend BaseRes, so it keeps status and message itself.
 */
package com.galratec.personlife.business.clientoperate.biz;

public class HeadImageRes {

    private String status;
    private String message;
    private String imagecode;
    private String imageurl;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getImagecode() {
        return imagecode;
    }

    public String getImageurl() {
        return imageurl;
    }

    /**
     * Prints every field in single quotes, with a null field shown as 'null', for example
     * HeadImageRes{status='null', message='ok', ...}.
     */
    @Override
    public String toString() {
        return "HeadImageRes{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", imagecode='" + imagecode + '\'' +
                ", imageurl='" + imageurl + '\'' +
                '}';
    }
}
