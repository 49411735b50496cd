/*
 * Maps the category list together with the caller's send counts. The counts are ints, so a reply
 * without them reads as 0. message has no getter. Each category row is read-only. A row's typeCode
 * is what the three-argument HaiBaoReq constructor takes to fetch that category's content.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * Description：海报/贺卡类别返回；status "0" 为成功（"1" 为失败），
 * 另带当前用户今日与累计的发送次数。
 */
public class HaiBaoRes {

    private String status;
    private String message;
    private int todaySendCount;
    private int totalSendCount;
    private List<DataListBean> dataList;

    public String getStatus() {
        return status;
    }

    public int getTodaySendCount() {
        return todaySendCount;
    }

    public int getTotalSendCount() {
        return totalSendCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String typeCode;//类别代码
        private String typeName;//类别名称
        private String typeRemark;//类别拼音（统计用）

        public String getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeRemark() {
            return typeRemark;
        }
    }
}
