/*
 * Response of the appointment order list: a BaseRes carrying a list of Item records, one per
 * order. The appointment list fragment reads it and its adapter shows the items.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class YuYueOrderListRes extends BaseRes {

    /**
     * May be null. The fragment passes the list on only when it is non-null, and an empty list
     * makes it show the no-more-orders toast.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * One appointment order, Serializable so it can be put into a Bundle or Intent. The adapter
     * reads only the appointment time, insurance name, customer name and customer phone.
     */
    public static class Item implements Serializable {
        /**
         * Stored as a long, but setId accepts an int, so values set through it stay within the int
         * range.
         */
        private long id;
        private String userId;
        private String userName;
        private String userTele;
        private String orderFlag;
        /**
         * Kept as a string, so this class does no numeric parsing or rounding of the amount.
         */
        private String premium;
        private String dlfs;
        private String insuranceCode;
        private String insuranceName;
        private String customerName;
        /**
         * Shown in the row and handed to the call listener when the call button is pressed.
         */
        private String customerTeleNum;
        private String customerSex;
        private String customerAge;
        /**
         * Already formatted text; the adapter inserts it into the appointment-time label
         * unchanged.
         */
        private String appointmentTimeStr;
        private String creator;
        private String modifier;
        /**
         * A plain int, so it reads back as 0 when it was never set.
         */
        private int isDelete;

        /**
         * Widens the int argument into the long field.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserTele(String userTele) {
            this.userTele = userTele;
        }

        public void setOrderFlag(String orderFlag) {
            this.orderFlag = orderFlag;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public void setDlfs(String dlfs) {
            this.dlfs = dlfs;
        }

        public void setInsuranceCode(String insuranceCode) {
            this.insuranceCode = insuranceCode;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerTeleNum(String customerTeleNum) {
            this.customerTeleNum = customerTeleNum;
        }

        public void setCustomerSex(String customerSex) {
            this.customerSex = customerSex;
        }

        public void setCustomerAge(String customerAge) {
            this.customerAge = customerAge;
        }

        public void setAppointmentTimeStr(String appointmentTimeStr) {
            this.appointmentTimeStr = appointmentTimeStr;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public long getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTele() {
            return userTele;
        }

        public String getOrderFlag() {
            return orderFlag;
        }

        public String getPremium() {
            return premium;
        }

        public String getDlfs() {
            return dlfs;
        }

        public String getInsuranceCode() {
            return insuranceCode;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerTeleNum() {
            return customerTeleNum;
        }

        public String getCustomerSex() {
            return customerSex;
        }

        public String getCustomerAge() {
            return customerAge;
        }

        public String getAppointmentTimeStr() {
            return appointmentTimeStr;
        }

        public String getCreator() {
            return creator;
        }

        public String getModifier() {
            return modifier;
        }

        public int getIsDelete() {
            return isDelete;
        }
    }
}
