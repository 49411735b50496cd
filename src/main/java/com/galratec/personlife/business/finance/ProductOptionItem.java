/*
 * Mutable pair of a display name and a code for one filter option. Being Serializable lets
 * instances, or lists of them, travel through Java serialization, for example as an Intent extra.
 */
package com.galratec.personlife.business.finance;

import java.io.Serializable;

/**
 * 综合金融筛选选项(公司或产品分类)：名称和编码，编码 "-1" 表示全部
 */
public class ProductOptionItem implements Serializable {
    private String name;//选项名称
    private String id;//选项编码

    public ProductOptionItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
