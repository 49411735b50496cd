/*
 * Describes one coverage item as a liability name plus its coverage text, with an extra flag
 * saying whether it may be deleted. Equality and hashing use the liability name alone, so lists or
 * sets of these treat two items with the same name as duplicates whatever their coverage.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.io.Serializable;

public class Liability implements Serializable {
    private String liability;
    private String liabilityCoverage;

    /**
     * Marked transient, so Java serialization drops it and a deserialized copy reads false no
     * matter what the original held.
     */
    private transient boolean isDeleteAble = false;

    public Liability(boolean isDeleteAble, String liability, String liabilityCoverage) {
        this.isDeleteAble = isDeleteAble;
        this.liability = liability;
        this.liabilityCoverage = liabilityCoverage;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public void setLiabilityCoverage(String liabilityCoverage) {
        this.liabilityCoverage = liabilityCoverage;
    }

    public String getLiability() {
        return liability;
    }

    public String getLiabilityCoverage() {
        return liabilityCoverage;
    }

    public boolean isDeleteAble() {
        return isDeleteAble;
    }

    public void setDeleteAble(boolean deleteAble) {
        isDeleteAble = deleteAble;
    }

    /**
     * Compares only the liability field; liabilityCoverage and isDeleteAble are ignored, so new
     * Liability(true, "A", "1") equals new Liability(false, "A", "2").
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Liability liability1 = (Liability) o;

        return liability.equals(liability1.liability);
    }

    /**
     * Hashes the liability field alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = liability.hashCode();
        return result;
    }
}
