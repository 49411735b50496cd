/*
 * Pop listing five policy search fields, each pairing a display label with a second key string.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;

import java.util.ArrayList;

public class BaoDanQueryOptionPop extends BaoDanPop {

    /**
     * One static list shared by every instance built with the single-argument constructor.
     */
    private static ArrayList<PopItem> sItems = new ArrayList<>();
    static{
        sItems.add(new PopItem("投保人姓名",true,"policyHolderName"));
        sItems.add(new PopItem("被保险人姓名",true,"insuredName"));
        sItems.add(new PopItem("保单号",true,"assetNum"));
        sItems.add(new PopItem("车牌号",true,"plateNum"));
        sItems.add(new PopItem("证件号",true,"cardNum"));
    }
    public BaoDanQueryOptionPop(Activity context) {
        this(context,sItems);
    }
    public BaoDanQueryOptionPop(Activity context, ArrayList<PopItem> dataList) {
        super(context, dataList);
    }
}
