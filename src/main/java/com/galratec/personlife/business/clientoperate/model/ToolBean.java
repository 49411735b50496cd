/*
 * Holds one entry of a tool grid: an int drawable resource id and a display name, both fixed at
 * construction and only read afterwards.
 */
package com.galratec.personlife.business.clientoperate.model;

/**
 * 营销工具箱、生日提醒对话框里的一项：图标资源和名称
 */
public class ToolBean {

    /**
     * 图标的 drawable 资源id
     */
    private int url;
    private String name;

    public ToolBean(int url, String name) {
        this.url = url;
        this.name = name;
    }

    public int getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
