/*
 * Response holding a status string and one Item of performance figures.
 */
package com.galratec.personlife.business.me;

public class MeYejiRes {

    private Item data;
    private String status;

    public void setData(Item data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Item getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Per the field notes below, the four fields are monthly and yearly amounts in yuan and
     * monthly and yearly counts. The yearly count is stored as a double, while the monthly count
     * is an int. Any field that is never set reads as 0.
     */
    public static class Item {
        /**
         * bfSumOfMonth : 本月业绩（元）
         * bdCountOfYear : 年度件数
         * bdCountOfMonth : 本月件数
         * bfSumOfYear : 年度业绩（元）
         */

        private double bfSumOfMonth;
        private double bdCountOfYear;
        private int bdCountOfMonth;
        private double bfSumOfYear;

        public void setBfSumOfMonth(double bfSumOfMonth) {
            this.bfSumOfMonth = bfSumOfMonth;
        }

        public void setBdCountOfYear(double bdCountOfYear) {
            this.bdCountOfYear = bdCountOfYear;
        }

        public void setBdCountOfMonth(int bdCountOfMonth) {
            this.bdCountOfMonth = bdCountOfMonth;
        }

        public void setBfSumOfYear(double bfSumOfYear) {
            this.bfSumOfYear = bfSumOfYear;
        }

        public double getBfSumOfMonth() {
            return bfSumOfMonth;
        }

        public double getBdCountOfYear() {
            return bdCountOfYear;
        }

        public int getBdCountOfMonth() {
            return bdCountOfMonth;
        }

        public double getBfSumOfYear() {
            return bfSumOfYear;
        }
    }
}
