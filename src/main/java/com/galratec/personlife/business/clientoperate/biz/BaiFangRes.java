/*
 * Holds a visit-record reply: whatever BaseRes carries, plus a list of DataBean records. Every
 * DataBean field is private and has only a getter, so values come only from whatever fills the
 * object from the reply. DataBean is Serializable, so one record can be handed on whole.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * Description：拜访记录返回，data 为拜访记录列表（保存、修改、删除时为空列表）。
 */
public class BaiFangRes extends BaseRes {

    /**
     * Nothing here sets it, so it stays null unless the reply supplies it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条拜访记录；Serializable，编辑页经 Bundle 传入。
     */
    public static class DataBean implements Serializable {

        private String visitRecord_id;
        private String customerid;
        private String customername;
        private String visittime_str;//拜访时间
        private String visitform;//拜访形式
        private String visitpurpose;//拜访目的
        private String remarks;//备注

        public String getVisitRecord_id() {
            return visitRecord_id;
        }

        public String getCustomerid() {
            return customerid;
        }

        public String getCustomername() {
            return customername;
        }

        public String getVisittime_str() {
            return visittime_str;
        }

        public String getVisitform() {
            return visitform;
        }

        public String getVisitpurpose() {
            return visitpurpose;
        }

        public String getRemarks() {
            return remarks;
        }

        @Override
        public String toString() {
            // Joins six fields in declaration order and leaves out customerid. A null field prints
            // as the text null.
            return "DataBean{" + visitRecord_id + ", " + customername + ", " + visittime_str + ", " + visitform + ", "
                    + visitpurpose + ", " + remarks + "}";
        }
    }
}
