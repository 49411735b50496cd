/*
 * Holds one group of home-screen menu items. Items compare equal by appName alone, so two entries
 * with the same name but a different link, icon or select flag count as one item. That holds in
 * lists, sets and maps alike.
 */
package com.galratec.personlife.business.home.biz;

import java.io.Serializable;
import java.util.List;

/**
 * 首页功能菜单的一组
 * appInfo：该组的功能项
 */
public class MainRes implements Serializable {

    private List<AppInfoBean> appInfo;

    public List<AppInfoBean> getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(List<AppInfoBean> appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * 功能项
     * appName：名称；appLinkUrl：链接；appIconUrl：图标地址（“全部”项为本地mipmap名）；select：是否已加入首页
     */
    public static class AppInfoBean implements Serializable {
        private String appName;
        private String appLinkUrl;
        private String appIconUrl;
        /**
         * Not part of equals or hashCode, so toggling select leaves an item's set membership and
         * hash unchanged.
         */
        private boolean select;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppLinkUrl() {
            return appLinkUrl;
        }

        public void setAppLinkUrl(String appLinkUrl) {
            this.appLinkUrl = appLinkUrl;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 按名称判断是否同一功能项
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false; it also accepts
            // subclasses of AppInfoBean.
            if (!(o instanceof AppInfoBean)) {
                return false;
            }
            AppInfoBean other = (AppInfoBean) o;
            // Null-safe comparison: two items with null names are equal, and a null name never
            // equals a non-null one.
            return appName == null ? other.appName == null : appName.equals(other.appName);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field equals compares, which keeps the two consistent; a null
            // name hashes to 0.
            return appName == null ? 0 : appName.hashCode();
        }
    }
}
