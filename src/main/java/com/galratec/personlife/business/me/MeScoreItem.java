/*
 * Holds one score-list row as three strings, each set after the no-argument constructor. To total
 * the signed values, parse them: Integer.parseInt accepts a leading "+".
 */
package com.galratec.personlife.business.me;

/**
 * 积分列表的一行：日期、事项和积分变化（如 "+5"、"-100"）
 */
public class MeScoreItem {

    private String date;
    private String title;
    private String value;

    public MeScoreItem() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
