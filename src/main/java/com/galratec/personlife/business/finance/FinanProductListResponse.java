/*
 * Holds one product-list reply: a count, three status flags and a list of ProductItem rows, each
 * carrying catalogue, pricing, link and audit fields plus a nested CreateTimeEntity for its
 * creation time. The classes are plain holders with no checks or derived values, so every field
 * keeps whatever a setter last stored and starts as null, zero or false. FinanceListAdapter reads
 * the display fields of each row: name, description, price, image link, product and company tags.
 * The share dialogs read insuranceCode and interfaceUrl to build and record share links.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * The reply fields sit beside whatever BaseRes carries; nothing here reads or overrides the
 * parent's state.
 */
public class FinanProductListResponse extends BaseRes{

    /**
     * Stored as given and never compared with data.size(), so it can differ from the list actually
     * held.
     */
    private int count;
    /**
     * The three flags are independent: no setter clears the others, so any mix of true and false
     * can be stored.
     */
    private boolean error;
    private boolean failure;
    private boolean success;
    /**
     * Stays null until setData is called; readers that iterate it must allow for that.
     */
    private List<ProductItem> data;

    public void setCount(int count) {
        this.count = count;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<ProductItem> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public boolean getError() {
        return error;
    }

    public boolean getFailure() {
        return failure;
    }

    public boolean getSuccess() {
        return success;
    }

    public List<ProductItem> getData() {
        return data;
    }

    /**
     * Marked Serializable so a row can be passed whole. The nested CreateTimeEntity is
     * Serializable too, but modifyTime is typed Object, so Java serialization of a row works only
     * when the object stored there is itself serializable.
     */
    public static class ProductItem implements Serializable {

        private String commDesc;
        private long commId;
        private String commName;
        /**
         * FinanceListAdapter loads this as the row image. A null or empty value shows the default
         * icon instead.
         */
        private String commUrl;
        private long compId;
        private String compType;
        private CreateTimeEntity createTime;
        private String createrCodeId;
        private String creator;
        /**
         * The share dialogs branch on this code. "8007" keeps interfaceUrl as it is in
         * FinanceEncodeShareDialog, and "2001" to "2005" pick statistics labels there.
         */
        private String insuranceCode;
        private String interfaceType;
        /**
         * For FinanceEncodeShareDialog and any code other than "8007", this must contain "linkUrl"
         * followed by '=' and the inner link. FinanceFsjnShareDialog trims it and makes sure it
         * ends with '?'.
         */
        private String interfaceUrl;
        private long isDelete;
        private String modifier;
        /**
         * Typed Object, so its shape is whatever was stored; no getter here converts it.
         */
        private Object modifyTime;
        /**
         * FinanceListAdapter casts this to int before showing it, so fractions are dropped. A
         * negative value hides the price, 0 gets the suffix "元" and any other value gets "元起".
         */
        private double price;
        private String prodType;
        private long productTypeId;
        private String subjoinInsuranceCode;
        private String userBigCode;
        private String userSmallCode;
        /**
         * Kept as text, not a number, so no arithmetic or range check happens here.
         */
        private String receiveNum;//领取数量
        private int customerSource;

        private String prodName;    //产品
        private String compName;    //机构
        private String shareInterfaceUrl; //分享用URL

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getShareInterfaceUrl() {
            return shareInterfaceUrl;
        }

        public void setShareInterfaceUrl(String shareInterfaceUrl) {
            this.shareInterfaceUrl = shareInterfaceUrl;
        }

        public String getReceiveNum() {
            return receiveNum;
        }

        public void setReceiveNum(String receiveNum) {
            this.receiveNum = receiveNum;
        }

        public int getCustomerSource() {
            return customerSource;
        }

        public void setCustomerSource(int customerSource) {
            this.customerSource = customerSource;
        }


        public void setCommDesc(String commDesc) {
            this.commDesc = commDesc;
        }

        public void setCommId(long commId) {
            this.commId = commId;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public void setCommUrl(String commUrl) {
            this.commUrl = commUrl;
        }

        public void setCompId(long compId) {
            this.compId = compId;
        }

        public void setCompType(String compType) {
            this.compType = compType;
        }

        public void setCreateTime(CreateTimeEntity createTime) {
            this.createTime = createTime;
        }

        public void setCreaterCodeId(String createrCodeId) {
            this.createrCodeId = createrCodeId;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public void setInterfaceType(String interfaceType) {
            this.interfaceType = interfaceType;
        }

        public void setInterfaceUrl(String interfaceUrl) {
            this.interfaceUrl = interfaceUrl;
        }

        public void setIsDelete(long isDelete) {
            this.isDelete = isDelete;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public void setProductTypeId(long productTypeId) {
            this.productTypeId = productTypeId;
        }

        public void setSubjoinInsuranceCode(String subjoinInsuranceCode) {
            this.subjoinInsuranceCode = subjoinInsuranceCode;
        }

        public void setUserBigCode(String userBigCode) {
            this.userBigCode = userBigCode;
        }

        public void setUserSmallCode(String userSmallCode) {
            this.userSmallCode = userSmallCode;
        }

        public String getCommDesc() {
            return commDesc;
        }

        public long getCommId() {
            return commId;
        }

        public String getCommName() {
            return commName;
        }

        public String getCommUrl() {
            return commUrl;
        }

        public long getCompId() {
            return compId;
        }

        public String getCompType() {
            return compType;
        }

        public CreateTimeEntity getCreateTime() {
            return createTime;
        }

        public String getCreaterCodeId() {
            return createrCodeId;
        }

        public String getCreator() {
            return creator;
        }

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public String getInterfaceType() {
            return interfaceType;
        }

        public String getInterfaceUrl() {
            return interfaceUrl;
        }

        public long getIsDelete() {
            return isDelete;
        }

        public String getModifier() {
            return modifier;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public double getPrice() {
            return price;
        }

        public String getProdType() {
            return prodType;
        }

        public long getProductTypeId() {
            return productTypeId;
        }

        public String getSubjoinInsuranceCode() {
            return subjoinInsuranceCode;
        }

        public String getUserBigCode() {
            return userBigCode;
        }

        public String getUserSmallCode() {
            return userSmallCode;
        }

        /**
         * Holds the broken-down parts of a creation time plus a single time value, all as longs.
         * None is derived from another here, so they agree only as far as the supplied values
         * agree.
         */
        public static class CreateTimeEntity implements Serializable{

            private long timezoneOffset;
            private long year;
            private long month;
            private long date;
            /**
             * Stored apart from date; nothing checks the two against each other or against time.
             */
            private long day;
            private long hours;
            private long seconds;
            private long minutes;
            /**
             * Only a plain long; no conversion between it and the separate parts happens in this
             * class.
             */
            private long time;

            public void setTimezoneOffset(long timezoneOffset) {
                this.timezoneOffset = timezoneOffset;
            }

            public void setYear(long year) {
                this.year = year;
            }

            public void setMonth(long month) {
                this.month = month;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public void setDay(long day) {
                this.day = day;
            }

            public void setHours(long hours) {
                this.hours = hours;
            }

            public void setSeconds(long seconds) {
                this.seconds = seconds;
            }

            public void setMinutes(long minutes) {
                this.minutes = minutes;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public long getTimezoneOffset() {
                return timezoneOffset;
            }

            public long getYear() {
                return year;
            }

            public long getMonth() {
                return month;
            }

            public long getDate() {
                return date;
            }

            public long getDay() {
                return day;
            }

            public long getHours() {
                return hours;
            }

            public long getSeconds() {
                return seconds;
            }

            public long getMinutes() {
                return minutes;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
