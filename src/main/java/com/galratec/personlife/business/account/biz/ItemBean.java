/*
 * Pair of a label and an integer type, both fixed in the constructor; there are no setters.
 */
package com.galratec.personlife.business.account.biz;

/**
 * 登录方式选择项（LoginMoreBottomDialog）
 * title：显示文字；type：类型
 */
public class ItemBean {

    private String title;
    private int type;

    public ItemBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
