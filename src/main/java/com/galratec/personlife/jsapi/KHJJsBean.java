/*
 * Holds the share information a campaign web page passes in: link, user and campaign codes, icon,
 * description and title. Fields are plain get/set pairs with no checks, and each one stays null
 * until set.
 */
package com.galratec.personlife.jsapi;

/**
 * 客户节网页通过 FundDetail.setShareInfo 传入的分享信息
 */
public class KHJJsBean {
    private String url;//活动链接
    private String uid;//活动用户id
    private String activityCode;//活动编码
    private String imgUrl;//分享图标
    private String desc;//分享描述
    private String title;//分享标题

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
