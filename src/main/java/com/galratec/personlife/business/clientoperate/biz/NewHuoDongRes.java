/*
 * Maps the activity list. The image host is kept once in imgDomain, outside the rows, so a row's
 * picture needs both values. message has no getter. Every row field has only a getter.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * Description：精彩活动列表返回（sys/queryActivity.do）；status "0" 为成功（"1" 为失败），
 * 图片地址为 imgDomain + 条目 imgUrl。
 */
public class NewHuoDongRes {

    private String status;
    private String message;
    private String imgDomain;
    private List<DataListBean> dataList;

    public String getStatus() {
        return status;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String id;
        private String name;
        private String content;
        private String imgUrl;
        private String h5Link;//活动页面
        private String link;//分享地址
        /**
         * A long, so a missing time reads as 0 rather than null. Check for 0 before formatting it
         * as a date.
         */
        private long startTimeMillis;//开始时间（毫秒）
        private long endTimeMillis;//结束时间（毫秒）
        /**
         * Int counts read as 0 when the reply leaves them out.
         */
        private int shareCount;//分享次数
        private int partakeCount;//参与人数

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getH5Link() {
            return h5Link;
        }

        public String getLink() {
            return link;
        }

        public long getStartTimeMillis() {
            return startTimeMillis;
        }

        public long getEndTimeMillis() {
            return endTimeMillis;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getPartakeCount() {
            return partakeCount;
        }
    }
}
