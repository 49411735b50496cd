/*
 * Read-only message model, filled once through the constructor. All five values are strings,
 * including the date, so sorting by date needs parsing. The constructor order is level, title,
 * content, image address, date, and swapping two of them would still compile.
 */
package com.galratec.personlife.business.msg;

/**
 * 消息
 * level：级别（要闻、最新、活动…）；title：标题；content：内容；imageUrl：图片地址；date：日期
 */
public class Msg {

    private String level;
    private String title;
    private String content;
    private String imageUrl;
    private String date;

    public Msg(String level, String title, String content, String imageUrl, String date) {
        this.level = level;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.date = date;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }
}
