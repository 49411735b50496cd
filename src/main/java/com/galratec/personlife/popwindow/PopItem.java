/*
 * Option for a pop-up chooser, holding display text, whether it can be picked, and an optional key
 * that stays null with the two-argument constructor.
 */
package com.galratec.personlife.popwindow;

/**
 * 弹出选择框的选项
 * name：显示文字；clickable：是否可选；key：查询条件对应的字段名
 */
public class PopItem {

    public String name;
    public boolean clickable;
    public String key;

    public PopItem(String name, boolean clickable) {
        this.name = name;
        this.clickable = clickable;
    }

    public PopItem(String name, boolean clickable, String key) {
        this.name = name;
        this.clickable = clickable;
        this.key = key;
    }
}
