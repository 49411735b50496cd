/*
 * Holds the home-screen pop-up activity reply. The data list has one entry per pop-up, and each
 * entry pairs the image to show with the address to open when it is tapped.
 */
package com.galratec.personlife.business.home.bean;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页弹窗活动，每项一张图片和点击后打开的地址
 */
public class H5ActivityRes extends BaseRes {

    /**
     * Null until set, so readers handle both a null and an empty list before showing any pop-up.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole entry can be written with Java serialization along with its two
     * String fields.
     */
    public static class DataBean implements Serializable {
        //弹窗图片
        private String pictureUrl;
        //点击图片打开的地址
        private String pictureLink;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureLink() {
            return pictureLink;
        }

        public void setPictureLink(String pictureLink) {
            this.pictureLink = pictureLink;
        }
    }
}
