/*
 * One home grid cell: an icon drawable resource id, the activity class it targets, and its label,
 * which HomeSudokuData fills through the three-argument constructor.
 */
package com.galratec.personlife.business.home;

import android.support.annotation.DrawableRes;

public class GridItem {
    @DrawableRes
    private int  drawableResId;
    private Class targetActivity;
    private String txt;

    public GridItem() {
    }

    public GridItem(int drawableResId, Class targetActivity, String txt) {
        this.drawableResId = drawableResId;
        this.targetActivity = targetActivity;
        this.txt = txt;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
