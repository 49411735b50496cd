/*
 * Carries the about-page reply as a list of items, each holding one introduction text. Only the
 * first item is used, so callers check for a non-empty list first.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 关于：应用介绍（取第一条的介绍内容）
 */
public class MeAboutInfoRes extends BaseRes {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item implements Serializable {
        private String introductionDetails;//介绍内容

        public String getIntroductionDetails() {
            return introductionDetails;
        }

        public void setIntroductionDetails(String introductionDetails) {
            this.introductionDetails = introductionDetails;
        }
    }
}
