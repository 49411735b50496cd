/*
 * Serializable holder for one insurance order row: product name, insurer, policy number, insured
 * party, amount and state, with plain getters and setters. Being serializable lets it travel in an
 * Intent or Bundle extra.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;

public class MeOrderListItem implements Serializable {
    private String insuranceName;
    private String insurer;
    private String insuranceNo;
    private String insured;
    /**
     * The amount is a float, so large or fractional sums may lose precision.
     */
    private float insuranceMoney;
    private String insuranceState;

    public MeOrderListItem() {
    }

    /**
     * The parameter order differs from the field order. Policy number comes before insurer, and
     * state comes before amount, so callers must pass arguments in the order of this signature.
     */
    public MeOrderListItem(String insuranceName, String insuranceNo, String insurer, String insured, String insuranceState, float insuranceMoney) {
        this.insuranceName = insuranceName;
        this.insurer = insurer;
        this.insuranceNo = insuranceNo;
        this.insured = insured;
        this.insuranceMoney = insuranceMoney;
        this.insuranceState = insuranceState;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsurer() {
        return insurer;
    }

    public void setInsurer(String insurer) {
        this.insurer = insurer;
    }

    public String getInsuranceNo() {
        return insuranceNo;
    }

    public void setInsuranceNo(String insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public float getInsuranceMoney() {
        return insuranceMoney;
    }

    public void setInsuranceMoney(float insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public String getInsuranceState() {
        return insuranceState;
    }

    public void setInsuranceState(String insuranceState) {
        this.insuranceState = insuranceState;
    }
}
