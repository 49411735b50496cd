/*
 * The reply is a list and the outcome sits in its first entry. Check that data is non-null and
 * non-empty before reading data.get(0) and comparing rspCode with "01" as text.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 客户注册信息的返回：data[0].rspCode "01" 为注册成功，rspMsg 为提示
 */
public class ClientRegisterRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * rspCode : 01
         * rspMsg : 注册成功
         */
        private String rspCode;
        private String rspMsg;

        public String getRspCode() {
            return rspCode;
        }

        public String getRspMsg() {
            return rspMsg;
        }
    }
}
