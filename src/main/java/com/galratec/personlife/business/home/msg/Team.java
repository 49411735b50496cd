/*
 * Holds one team invitation message as content, an image address and a date. The constructor sets
 * all three once, and the class has getters but no setters.
 */
package com.galratec.personlife.business.home.msg;

/**
 * 描述：团队消息（邀请入组）
 */
public class Team {

    private String content;
    private String imageUrl;
    private String date;

    public Team(String content, String imageUrl, String date) {
        this.content = content;
        this.imageUrl = imageUrl;
        this.date = date;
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
