/*
 * Response model listing, for each sharing channel, a display name, a channel code and two
 * customer counts, with one DataBean per channel in data.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 分享国寿各渠道的已绑定、预绑定客户数
 */
public class FinanceTabDetailRes extends BaseRes {

    /**
     * Starts null and changes only through setData. The entries keep the order in which they were
     * set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both counts are kept as strings, so parse them before summing or comparing. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public static class DataBean {
        private String name;//渠道名称
        private String channel;//渠道编码
        private String buildingNum;//已绑定客户数
        private String registerNum;//预绑定客户数

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getBuildingNum() {
            return buildingNum;
        }

        public void setBuildingNum(String buildingNum) {
            this.buildingNum = buildingNum;
        }

        public String getRegisterNum() {
            return registerNum;
        }

        public void setRegisterNum(String registerNum) {
            this.registerNum = registerNum;
        }
    }
}
