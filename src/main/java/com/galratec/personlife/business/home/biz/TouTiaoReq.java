/*
 * Builds a headline search request from a page number and a keyword, both held as Strings.
 */
package com.galratec.personlife.business.home.biz;

/**
 * 描述：头条搜索请求，关键字为空时查询全部头条
 */
public class TouTiaoReq {

    //页码，从1开始
    private String page;
    //搜索关键字
    private String keyword;

    /**
     * page is text, so the first page is passed as "1". The constructor sets both fields, and the
     * setters can change them later.
     */
    public TouTiaoReq(String page, String keyword) {
        this.page = page;
        this.keyword = keyword;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
