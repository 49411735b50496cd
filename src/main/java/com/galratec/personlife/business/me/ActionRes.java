/*
 * Holds an activity-count reply as a list of name and count pairs.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;
import java.util.List;

/**
 * 活动量统计的返回：data 为名称与数量的列表。各统计接口的返回类型都继承它，界面按类型区分填哪张表。
 */
public class ActionRes implements Serializable {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Serializable along with the list field, so a whole reply can be written with Java
     * serialization.
     */
    public static class Item implements Serializable {
        private String name;//统计项名称
        private String count;//数量

        /**
         * The only constructor, so each item is built with both values. count is text such as "12"
         * and needs parsing before any arithmetic.
         */
        public Item(String name, String count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
