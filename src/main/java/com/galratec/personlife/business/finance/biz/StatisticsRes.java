/*
 * Response carrying sales statistics: a count and error, failure and success flags sit beside a
 * list of DataBean records. Each record holds three totals, for orders, sales and views, and pairs
 * each with its own breakdown bean giving current-month, six-month and today figures. Every figure
 * is a String taken as given, with no parsing or arithmetic here.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class StatisticsRes extends BaseRes {

    /**
     * count : 0
     * error : true
     * failure : true
     * success : true
     * data : [{"totalOrder":"1",
     * "totalOrderMap":{"currentMonthNum":"0","sixMonthNum":"1","todayNum":"1"},
     * "totalSale":"1.00",
     * "totalSaleMap":{"currentMonthNum":"0.00","sixMonthNum":"1.00","todayNum":"1.00"},
     * "totalView":"0",
     * "totalViewMap":{"currentMonthNum":"0","sixMonthNum":"0","todayNum":"0"}
     * }]
     */

    private int count;
    private boolean error;
    private boolean failure;
    private boolean success;
    /**
     * This is a list even though the sample holds one element; readers must handle an empty or
     * null list, either of which yields no record at all.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Totals are Strings: the sample sale total 1.00 keeps two decimals, while order and view
     * totals are plain integers such as 1 and 0. Summing needs a parse first, for example new
     * BigDecimal("1.00") for sales and Integer.parseInt("1") for orders.
     */
    public static class DataBean {
        /**
         * totalOrder : 1
         * totalOrderMap : {"currentMonthNum":"0","sixMonthNum":"1","todayNum":"1"}
         * totalSale : 1.00
         * totalSaleMap : {"currentMonthNum":"0.00","sixMonthNum":"1.00","todayNum":"1.00"}
         * totalView : 0
         * totalViewMap : {"currentMonthNum":"0","sixMonthNum":"0","todayNum":"0"}
         */

        private String totalOrder;
        /**
         * Each total has its own breakdown bean type even though all three share the same three
         * String fields, so code handling them must treat each type separately or copy values
         * across.
         */
        private TotalOrderMapBean totalOrderMap;
        private String totalSale;
        private TotalSaleMapBean totalSaleMap;
        private String totalView;
        private TotalViewMapBean totalViewMap;

        public String getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(String totalOrder) {
            this.totalOrder = totalOrder;
        }

        public String getTotalSale() {
            return totalSale;
        }

        public void setTotalSale(String totalSale) {
            this.totalSale = totalSale;
        }

        public String getTotalView() {
            return totalView;
        }

        public void setTotalView(String totalView) {
            this.totalView = totalView;
        }

        /**
         * Returns the breakdown as set, or null if it was never set; the total above can be
         * present while this is null.
         */
        public TotalOrderMapBean getTotalOrderMap() {

            return totalOrderMap;
        }

        public void setTotalOrderMap(TotalOrderMapBean totalOrderMap) {
            this.totalOrderMap = totalOrderMap;
        }

        public TotalSaleMapBean getTotalSaleMap() {
            return totalSaleMap;
        }

        public void setTotalSaleMap(TotalSaleMapBean totalSaleMap) {
            this.totalSaleMap = totalSaleMap;
        }

        public TotalViewMapBean getTotalViewMap() {
            return totalViewMap;
        }

        public void setTotalViewMap(TotalViewMapBean totalViewMap) {
            this.totalViewMap = totalViewMap;
        }

        /**
         * Order counts by period; the sample gives currentMonthNum 0, sixMonthNum 1 and todayNum
         * 1, all as text.
         */
        public static class TotalOrderMapBean {
            /**
             * currentMonthNum : 0
             * sixMonthNum : 1
             * todayNum : 1
             */

            private String currentMonthNum;
            /**
             * Kept as a String, so a value such as 1 is text, and Integer.parseInt throws
             * NumberFormatException on empty or non-numeric text.
             */
            private String sixMonthNum;
            private String todayNum;

            public String getCurrentMonthNum() {
                return currentMonthNum;
            }

            public void setCurrentMonthNum(String currentMonthNum) {
                this.currentMonthNum = currentMonthNum;
            }

            public String getTodayNum() {
                return todayNum;
            }

            public void setTodayNum(String todayNum) {
                this.todayNum = todayNum;
            }

            public String getSixMonthNum() {
                return sixMonthNum;
            }

            public void setSixMonthNum(String sixMonthNum) {
                this.sixMonthNum = sixMonthNum;
            }
        }

        /**
         * Sale amounts by period, with two decimals in the sample, such as 1.00 for today and 0.00
         * for the current month. Parse them before comparing, because as Strings 10.00 sorts
         * before 9.00.
         */
        public static class TotalSaleMapBean {
            /**
             * currentMonthNum : 0.00
             * sixMonthNum : 1.00
             * todayNum : 1.00
             */

            private String currentMonthNum;
            private String sixMonthNum;
            private String todayNum;

            public String getCurrentMonthNum() {
                return currentMonthNum;
            }

            public void setCurrentMonthNum(String currentMonthNum) {
                this.currentMonthNum = currentMonthNum;
            }

            public String getTodayNum() {
                return todayNum;
            }

            public void setTodayNum(String todayNum) {
                this.todayNum = todayNum;
            }

            public String getSixMonthNum() {
                return sixMonthNum;
            }

            public void setSixMonthNum(String sixMonthNum) {
                this.sixMonthNum = sixMonthNum;
            }
        }

        /**
         * View counts by period, all 0 in the sample; as with the other breakdowns, nothing checks
         * that the values are numeric.
         */
        public static class TotalViewMapBean {
            /**
             * currentMonthNum : 0
             * sixMonthNum : 0
             * todayNum : 0
             */

            private String currentMonthNum;
            private String sixMonthNum;
            private String todayNum;

            public String getCurrentMonthNum() {
                return currentMonthNum;
            }

            public void setCurrentMonthNum(String currentMonthNum) {
                this.currentMonthNum = currentMonthNum;
            }

            public String getTodayNum() {
                return todayNum;
            }

            public void setTodayNum(String todayNum) {
                this.todayNum = todayNum;
            }

            public String getSixMonthNum() {
                return sixMonthNum;
            }

            public void setSixMonthNum(String sixMonthNum) {
                this.sixMonthNum = sixMonthNum;
            }
        }
    }
}
