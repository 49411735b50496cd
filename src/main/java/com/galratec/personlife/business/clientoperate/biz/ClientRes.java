/*
 * Maps the customer list. Each DataBean extends BaseIndexPinyinBean and returns cust_name from
 * getTarget, so the index bar works from customer names.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户列表（姓名、客户id），按姓名拼音建索引
 */
public class ClientRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseIndexPinyinBean implements Serializable {
        /**
         * cust_name : 张三
         * cust_id : 1001
         */
        private String cust_name;
        private String cust_id;

        public String getCust_name() {
            return cust_name;
        }

        public String getCust_id() {
            return cust_id;
        }

        /**
         * A null cust_name is passed on unchanged, leaving that row with no text for the index.
         */
        @Override
        public String getTarget() {
            return cust_name;
        }
    }
}
