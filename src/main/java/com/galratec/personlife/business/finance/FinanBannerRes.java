/*
 * Banner response holding a status string and a list of items, each with image, name and link
 * strings set through plain accessors. Nothing has a default value, so every getter returns null
 * until its setter runs.
 */
package com.galratec.personlife.business.finance;

import java.util.List;

public class FinanBannerRes {

    private String status;
    /**
     * Null unless setDataList was called; an empty list and a missing list are different states.
     */
    private List<Item> dataList;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public String getStatus() {
        return status;
    }

    public List<Item> getDataList() {
        return dataList;
    }

    /**
     * Static nested, so items can be created without an enclosing response instance.
     */
    public static class Item {

        private String adImg;
        private String adName;
        private String adLink;

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdImg() {
            return adImg;
        }

        public String getAdLink() {
            return adLink;
        }

        public String getAdName() {
            return adName;
        }
    }
}
