/*
 * Carries the home-page featured-activity list. Each entry holds an id, a name, an image address
 * and the activity page address, all as Strings.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页精彩活动（新人期待），每项一张活动图片和活动页面地址
 */
public class MainJchdRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole entry can be written with Java serialization along with its four
     * String fields.
     */
    public static class DataBean implements Serializable {
        private String id;
        //活动名称
        private String name;
        //活动图片
        private String imgUrl;
        //活动页面
        private String h5Link;

        /**
         * The id is kept as text as sent; nothing in this class parses or checks it.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the stored string unchanged, which is null if the reply had no page address.
         */
        public String getH5Link() {
            return h5Link;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }
    }
}
