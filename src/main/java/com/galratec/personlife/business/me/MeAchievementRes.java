/*
 * Holds the performance query reply: a status and a list of Item rows that MeAchievementsFragment
 * draws in list order, one table row per item.
 */
package com.galratec.personlife.business.me;

import java.util.List;

/**
 * 本类描述：【我的业绩】接口返回
 */

public class MeAchievementRes {

    private String status;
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
     * Count and sum are plain strings; the fragment puts "-" in both for its placeholder rows.
     */
    public static class Item {
        /**
         * bdCount : -
         * bfSum : -
         * typeName : 寿险长险
         */

        private String bdCount;
        private String bfSum;
        private String typeName;

        /**
         * Used by the fragment to build placeholder rows before any reply arrives.
         */
        public Item(String bdCount, String bfSum, String typeName) {
            this.bdCount = bdCount;
            this.bfSum = bfSum;
            this.typeName = typeName;
        }

        public void setBdCount(String bdCount) {
            this.bdCount = bdCount;
        }

        public void setBfSum(String bfSum) {
            this.bfSum = bfSum;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getBdCount() {
            return bdCount;
        }

        public String getBfSum() {
            return bfSum;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
