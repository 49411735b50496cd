/*
 * Selection pop offering five payment-term options, all clickable, on top of BaoDanPop.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;

public class BaoDanJiaoFeiQiXianPop extends BaoDanPop {
    /**
     * Returns a fresh list on each call, so every pop owns its own items.
     */
    public static ArrayList<PopItem> createCompany(){
        ArrayList<PopItem> company=new ArrayList<>();
        company.add(new PopItem("年缴",true));
        company.add(new PopItem("3年",true));
        company.add(new PopItem("5年",true));
        company.add(new PopItem("10年",true));
        company.add(new PopItem("20年",true));


        return company;
    }
    /**
     * Fills the pop from createCompany.
     */
    public BaoDanJiaoFeiQiXianPop(Activity context, TextView textView) {
        this(context,textView,createCompany());
    }
    public BaoDanJiaoFeiQiXianPop(Activity context, TextView textView, ArrayList<PopItem> dataList) {
        super(context, textView, dataList);
    }
}
