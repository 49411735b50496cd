/*
 * Holds one row of the home-page scrolling headlines, which is a single title string.
 */
package com.galratec.personlife.business.home.biz;

/**
 * 描述：首页热搜头条（滚动条的一行）
 */
public class MainTouTiaoRes {

    //头条标题
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
