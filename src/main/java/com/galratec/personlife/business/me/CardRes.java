/*
 * Carries the business-card reply as a list of card entries. The class comment says the first
 * entry is used, so callers check that the list is non-null and non-empty before reading index 0.
 * Each entry holds profile text, three show-or-hide flags, and two nested lists of image codes.
 * One list is for the head picture and the other is for the style photos. Every scalar in an entry
 * is a String, including the flags and the year count.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 名片信息（取第一条）
 */
public class CardRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable down to its nested list beans, so a full card entry can be written with Java
     * serialization.
     */
    public static class DataBean implements Serializable {
        private String head_url;//头像地址
        private String truename;//姓名
        private String title_name;//职位名
        private String telphone;//手机号
        private String workyear;//从业年限
        private String workstart_string;//从业开始时间 yyyy-MM-dd
        private String self_introduction;//自我介绍
        private String perstyle_url;//个人风采照地址，逗号分隔
        private String isshow_workstart;//是否显示从业时间，"0"不显示
        private String isshow_custnums;//是否显示客户数，"0"不显示
        private String isshow_polinums;//是否显示保单数，"0"不显示
        private List<ImgHeadListBean> imgHeadList;//头像的图片代码
        private List<ImgStyleListBean> imgStyleList;//风采照的地址与图片代码

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        /**
         * Work years arrive as their own string beside the start date; this class does not derive
         * either from the other.
         */
        public String getWorkyear() {
            return workyear;
        }

        public void setWorkyear(String workyear) {
            this.workyear = workyear;
        }

        public String getWorkstart_string() {
            return workstart_string;
        }

        /**
         * The date is kept as the text sent and is not parsed here.
         */
        public void setWorkstart_string(String workstart_string) {
            this.workstart_string = workstart_string;
        }

        public String getSelf_introduction() {
            return self_introduction;
        }

        public void setSelf_introduction(String self_introduction) {
            this.self_introduction = self_introduction;
        }

        /**
         * Several addresses share one string. Splitting on "," gives the list: "a.jpg,b.jpg"
         * yields two addresses, while String.split on an empty string yields one empty element,
         * not zero.
         */
        public String getPerstyle_url() {
            return perstyle_url;
        }

        public void setPerstyle_url(String perstyle_url) {
            this.perstyle_url = perstyle_url;
        }

        /**
         * Only "0" hides the start date. Testing with "0".equals(flag) keeps a null flag from
         * throwing, and treats a null flag as shown.
         */
        public String getIsshow_workstart() {
            return isshow_workstart;
        }

        public void setIsshow_workstart(String isshow_workstart) {
            this.isshow_workstart = isshow_workstart;
        }

        /**
         * Same rule as the start-date flag: "0" hides the client count, and any other value does
         * not.
         */
        public String getIsshow_custnums() {
            return isshow_custnums;
        }

        public void setIsshow_custnums(String isshow_custnums) {
            this.isshow_custnums = isshow_custnums;
        }

        /**
         * Same rule again: "0" hides the policy count.
         */
        public String getIsshow_polinums() {
            return isshow_polinums;
        }

        public void setIsshow_polinums(String isshow_polinums) {
            this.isshow_polinums = isshow_polinums;
        }

        /**
         * The list may be null until set; the class comment gives it as the head picture's image
         * code.
         */
        public List<ImgHeadListBean> getImgHeadList() {
            return imgHeadList;
        }

        public void setImgHeadList(List<ImgHeadListBean> imgHeadList) {
            this.imgHeadList = imgHeadList;
        }

        public List<ImgStyleListBean> getImgStyleList() {
            // Each item already pairs an address with its code, so unlike perstyle_url no string
            // splitting is needed.
            return imgStyleList;
        }

        public void setImgStyleList(List<ImgStyleListBean> imgStyleList) {
            this.imgStyleList = imgStyleList;
        }

        /**
         * Holds only an image code; the head picture's address itself is head_url on the enclosing
         * entry.
         */
        public static class ImgHeadListBean implements Serializable {
            private String imgCode;

            public String getImgCode() {
                return imgCode;
            }

            public void setImgCode(String imgCode) {
                this.imgCode = imgCode;
            }
        }

        /**
         * One style photo: its address and its image code.
         */
        public static class ImgStyleListBean implements Serializable {
            private String imgUrl;
            private String imgCode;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgCode() {
                return imgCode;
            }

            public void setImgCode(String imgCode) {
                this.imgCode = imgCode;
            }
        }
    }
}
