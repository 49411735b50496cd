/*
 * Read-only pair of a member's name and avatar address, Serializable so the whole object can be
 * passed in an Intent extra to the member profile screen.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

/**
 * 团队层级中的一名成员：姓名和头像地址；作为 Intent 的 extra（"MEMBER_INFO"）传给成员资料页
 */
public class MeTeamHierarchyItem implements Serializable {

    private String name;
    private String iconUrl;

    public MeTeamHierarchyItem(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
