/*
 * Plain serializable record for one policy (保单) holding six String fields, each with a getter and
 * setter that store or return it unchanged. The six-argument constructor assigns its arguments in
 * order to cName, xName, xBanBen, baodanN, QiXian and State. Implementing Serializable lets an
 * instance be put into an Intent extra or a Bundle.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import java.io.Serializable;

/**
 * 保单实体类
 */
public class BaoDan implements Serializable{

    private String cName;
    private String xName;
    private String xBanBen;
    private String baodanN;
    private String QiXian;
    private String State;

    /**
     * Leaves every field null until the setters fill it.
     */
    public BaoDan() {
    }

    public BaoDan(String cName, String xName, String xBanBen, String baodanN, String qiXian, String state) {
        this.cName = cName;
        this.xName = xName;
        this.xBanBen = xBanBen;
        this.baodanN = baodanN;
        QiXian = qiXian;
        State = state;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public String getxBanBen() {
        return xBanBen;
    }

    public void setxBanBen(String xBanBen) {
        this.xBanBen = xBanBen;
    }

    public String getBaodanN() {
        return baodanN;
    }

    public void setBaodanN(String baodanN) {
        this.baodanN = baodanN;
    }

    public String getQiXian() {
        return QiXian;
    }

    public void setQiXian(String qiXian) {
        QiXian = qiXian;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
