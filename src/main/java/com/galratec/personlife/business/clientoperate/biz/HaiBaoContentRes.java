/*
 * Maps one page of poster or card items. message has no getter, so only status, imgDomain and
 * dataList can be read. A row's image address also needs imgDomain, which sits outside the rows.
 * Any code that hands a row on must pass imgDomain with it.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * Description：海报/贺卡内容返回（也是发送次数保存的返回）；status "0" 为成功（"1" 为失败），
 * 图片地址为 imgDomain + 条目 imgUrl。
 */
public class HaiBaoContentRes {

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
        private String imgUrl;//相对 imgDomain 的图片路径
        private String h5Link;//H5 页面地址
        private String remark;//"0"：页面截图分享；其他：网页分享

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getH5Link() {
            return h5Link;
        }

        public String getRemark() {
            return remark;
        }
    }
}
