/*
 * Read-only row of name, value and sort key. It defines no ordering of its own, so whoever
 * displays the rows must sort them by getSortId, smaller ids first.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

/**
 * 详情页的一行：名称、值，按 sortId 从小到大排列
 */
public class SortItem implements Serializable {

    private String name;
    private String value;
    private int sortId;

    public SortItem(String name, String value, int sortId) {
        this.name = name;
        this.value = value;
        this.sortId = sortId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getSortId() {
        return sortId;
    }
}
