/*
 * Plain data holder for one row of a list: an icon, hint text, a value, a position index, a
 * clickable flag and an optional activity class to open. It has no logic of its own.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.DrawableRes;

public class MeItem {

    /**
     * Marked as a drawable resource id so that lint can flag other kinds of ids passed to the
     * constructor or the getter.
     */
    @DrawableRes
    private int      iconImageResId;
    private String   hintTxt;
    private String   value;
    private int      index;
    private boolean  clickable;
    /**
     * Raw Class that stays null unless setTargetActivity is called, because the five-argument
     * constructor does not set it.
     */
    private Class    targetActivity;

    public MeItem() {
    }

    /**
     * Takes every field except targetActivity; note that index is the fourth argument and
     * clickable the fifth.
     */
    public MeItem(@DrawableRes int iconImageResId,String hintTxt,String value,int index,boolean clickable) {
        this.iconImageResId = iconImageResId;
        this.hintTxt        = hintTxt;
        this.value          = value;
        this.clickable      = clickable;
        this.index          = index;
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getIconImageResId() {
        return iconImageResId;
    }

    public void setIconImageResId(int iconImageResId) {
        this.iconImageResId = iconImageResId;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public void setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
