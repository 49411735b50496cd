/*
 * Plain bean with ten string fields for one item: link, abstract, author, content, content image,
 * id, two dates, title and title image, each with a getter and setter. It extends neither BaseReq
 * nor BaseRes and is not Serializable, so it stands alone as a data shape.
 */
package com.galratec.personlife.business.home.biz;

/**
 * 描述：头条
 */
public class TouTiaoRes {

    /**
     * The link and image fields are plain strings with no checks here; any value is stored as
     * given.
     */
    private String ttLink;
    private String ttAbstract;
    private String ttAuthor;
    private String ttContent;
    private String ttContentImg;
    private String ttId;
    /**
     * Both date fields are plain strings, so any date ordering or formatting has to parse them
     * first.
     */
    private String ttNowdate;
    private String ttShowdate;
    private String ttTitle;
    private String ttTitleImg;


    public String getTtLink() {
        return ttLink;
    }

    public void setTtLink(String ttLink) {
        this.ttLink = ttLink;
    }

    public String getTtAbstract() {
        return ttAbstract;
    }

    public void setTtAbstract(String ttAbstract) {
        this.ttAbstract = ttAbstract;
    }

    public String getTtAuthor() {
        return ttAuthor;
    }

    public void setTtAuthor(String ttAuthor) {
        this.ttAuthor = ttAuthor;
    }

    public String getTtContent() {
        return ttContent;
    }

    public void setTtContent(String ttContent) {
        this.ttContent = ttContent;
    }

    public String getTtContentImg() {
        return ttContentImg;
    }

    public void setTtContentImg(String ttContentImg) {
        this.ttContentImg = ttContentImg;
    }

    public String getTtId() {
        return ttId;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public String getTtNowdate() {
        return ttNowdate;
    }

    public void setTtNowdate(String ttNowdate) {
        this.ttNowdate = ttNowdate;
    }

    public String getTtShowdate() {
        return ttShowdate;
    }

    public void setTtShowdate(String ttShowdate) {
        this.ttShowdate = ttShowdate;
    }

    public String getTtTitle() {
        return ttTitle;
    }

    public void setTtTitle(String ttTitle) {
        this.ttTitle = ttTitle;
    }

    public String getTtTitleImg() {
        return ttTitleImg;
    }

    public void setTtTitleImg(String ttTitleImg) {
        this.ttTitleImg = ttTitleImg;
    }
}
