/*
 * Pop of seven liability types whose clickable flags live in one shared static list, so disabling
 * an item affects every instance until resetClickable runs.
 */
package com.galratec.personlife.popwindow;

import android.app.Activity;
import android.widget.TextView;

import com.galratec.personlife.business.clientoperate.biz.Liability;

import java.util.ArrayList;
import java.util.List;

public class BaoDanXZPop extends BaoDanPop {

    public static ArrayList<PopItem> sPopItems = new ArrayList<>();

    static{
        sPopItems.add(new PopItem("身故",true));
        sPopItems.add(new PopItem("意外",true));
        sPopItems.add(new PopItem("重疾",true));
        sPopItems.add(new PopItem("养老",true));
        sPopItems.add(new PopItem("教育",true));
        sPopItems.add(new PopItem("财产",true));
        sPopItems.add(new PopItem("其他",true));
    }

    public BaoDanXZPop(Activity context, TextView textView) {
        super(context, textView,sPopItems);
    }
    /**
     * Disables the items whose names match disableStr without resetting first, so items disabled
     * earlier stay disabled; names with no match are ignored.
     */
    public BaoDanXZPop(Activity context, TextView textView, ArrayList<String> disableStr) {
        this(context,textView);
        for (String s:disableStr) {
            for (PopItem itme:sPopItems){
                if(s.equals(itme.name)){
                    itme.clickable=false;
                    break;
                }
            }
        }
    }

    /**
     * Resets every item to clickable, then disables each one named by a Liability, and redraws.
     * Example: a list holding only 重疾 leaves that item disabled and the other six clickable.
     */
    public void onItemClickableChanged(List<Liability> disclickableList) {
        resetClickable();
        for (Liability item: disclickableList) {
            for (PopItem sPopItem : sPopItems) {
                if (sPopItem.name.equals(item.getLiability())) {
                    sPopItem.clickable = false;
                    break;
                }
            }
        }
        notifyChanged();
    }
    public static void resetClickable(){
        for (PopItem item:sPopItems){
            item.clickable=true;
        }
    }

}
