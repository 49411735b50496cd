/*
 * Selection pop prefilled with ten insurer names, all clickable, that reuses BaoDanPop's list and
 * click handling.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;

public class BaoDanCompanyPop extends BaoDanPop{
    /**
     * Builds a new list on each call, so disabling an item in one pop never affects another,
     * unlike the shared static list in BaoDanXZPop.
     */
    public static ArrayList<PopItem> createCompany(){
        ArrayList<PopItem> company=new ArrayList<>();
        company.add(new PopItem("中国人寿",true));
        company.add(new PopItem("中国人保",true));
        company.add(new PopItem("中国平安",true));
        company.add(new PopItem("太平保险",true));
        company.add(new PopItem("中国太保",true));
        company.add(new PopItem("泰康保险",true));
        company.add(new PopItem("新华保险",true));
        company.add(new PopItem("众安保险",true));
        company.add(new PopItem("安邦保险",true));
        company.add(new PopItem("中英人寿",true));
        return company;
    }
    public BaoDanCompanyPop(Activity context, TextView textView) {
        this(context,textView,createCompany());
    }
    /**
     * Lets callers supply their own items in place of the default list.
     */
    public BaoDanCompanyPop(Activity context, TextView textView, ArrayList<PopItem> dataList) {
        super(context, textView, dataList);
    }
}
