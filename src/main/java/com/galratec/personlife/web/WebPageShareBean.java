package com.galratec.personlife.web;

import java.io.Serializable;

/**
 * 分享网页的信息
 */
public class WebPageShareBean implements Serializable {
    private String title;//标题
    private String des;//描述
    private String url;//网页链接
    private String thumbUrl;//缩略图地址
    private byte[] thumbData;//缩略图数据
    private boolean showThumb;//是否显示缩略图
    private String zengXianShareUrl;//赠险分享链接，有值时分享此链接
    private String shareId;//分享事务id
    private int sharetype;//1朋友圈 2微信好友

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public boolean isShowThumb() {
        return showThumb;
    }

    public void setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
    }

    public String getZengXianShareUrl() {
        return zengXianShareUrl;
    }

    public void setZengXianShareUrl(String zengXianShareUrl) {
        this.zengXianShareUrl = zengXianShareUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getSharetype() {
        return sharetype;
    }

    public void setSharetype(int sharetype) {
        this.sharetype = sharetype;
    }
}
