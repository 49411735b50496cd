/*
 * Holds the response of the pre-binding step for sharing with a customer: a data object with one
 * string per asset type.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 客户分享绑定前置
 */
public class BindRes extends BaseRes {


    /**
     * data : {"hand_chain_life":"402880ef5b34c134015b35dc834c0047","i_car":"402880ef5b34c134015b35dc834c0047"}
     */

    private DataBean data;

    /**
     * Returns null until data is set, so callers check it before reading any asset-type value.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field keeps the underscore form of its key so the names match the response keys; the
     * accessors follow that form, such as getHand_chain_life and getI_car. i_shopping is not in
     * the sample above and is null whenever a response leaves it out.
     */
    public static class DataBean {
        /**
         * hand_chain_life : 402880ef5b34c134015b35dc834c0047
         * i_car : 402880ef5b34c134015b35dc834c0047
         * i_dynamic : 402880ef5b34c134015b35dc834c0047
         */

        private String hand_chain_life;
        private String i_car;
        private String i_dynamic;
        private String i_shopping;

		public String getI_shopping() {
			return i_shopping;
		}

		public void setI_shopping(String i_shopping) {
			this.i_shopping = i_shopping;
		}

		public String getHand_chain_life() {
            return hand_chain_life;
        }

        public void setHand_chain_life(String hand_chain_life) {
            this.hand_chain_life = hand_chain_life;
        }

        public String getI_car() {
            return i_car;
        }

        public void setI_car(String i_car) {
            this.i_car = i_car;
        }

        public String getI_dynamic() {
            return i_dynamic;
        }

        public void setI_dynamic(String i_dynamic) {
            this.i_dynamic = i_dynamic;
        }
    }
}
