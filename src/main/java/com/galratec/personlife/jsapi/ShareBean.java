/*
 * Share payload passed from web-page JS calls and the share dialog. It holds text, link and image
 * fields plus per-share settings, and can be copied with Clone before those settings change.
 * FinanShareBean extends it and overrides Clone with its own return type.
 */
package com.galratec.personlife.jsapi;

import java.io.Serializable;

/**
 * 网页js交互传入的分享信息(分享对话框也用它传分享内容)
 * thumbData 为缩略图：网络图片地址或 "data:image/...;base64,..." 形式的图片数据
 */
public class ShareBean implements Serializable, Cloneable {
    private String title;//标题
    private String url;//分享链接
    private String des;//描述
    private String content;//分享内容
    private String thumbData;//缩略图
    private String thumbUrl;//缩略图地址
    private String imgUrl;//图片地址
    private String base64mageStr;//base64图片

    /**
     * The primitive fields default to 0 or false; a shareType of 0 matches neither 1 nor 2 until
     * it is set.
     */
    private long shareId;//分享事务id
    private int shareType;//1朋友圈 2微信好友
    private boolean igoufx;//i购分销
    private boolean zhjrgh;//综合金融规划(图标换色)

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBase64mageStr() {
        return base64mageStr;
    }

    public void setBase64mageStr(String base64mageStr) {
        this.base64mageStr = base64mageStr;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public boolean isIgoufx() {
        return igoufx;
    }

    public void setIgoufx(boolean igoufx) {
        this.igoufx = igoufx;
    }

    public boolean isZhjrgh() {
        return zhjrgh;
    }

    public void setZhjrgh(boolean zhjrgh) {
        this.zhjrgh = zhjrgh;
    }

    /**
     * 浅拷贝一份，分享时修改id和类型不影响原对象
     */
    public ShareBean Clone() {
        try {
            // Object.clone copies every field, so the String fields are shared with the original
            // while shareId, shareType and the flags are independent copies.
            return (ShareBean) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception cannot occur; wrapping it spares
            // callers a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
