/*
 * Eagerly built singleton holding the home grid's nine items. The private constructor calls init,
 * which zips the label, icon and target arrays by index into GridItem objects, and every target is
 * LoginActivity. getItems returns that single internal list.
 */
package com.galratec.personlife.business.home;

import com.galratec.personlife.R;
import com.galratec.personlife.business.account.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeSudokuData {

    private static HomeSudokuData sHomeSudokuData =  new HomeSudokuData();

    String [] mSudokuTxts = {
            "国寿e店","国寿天财","金e宝","国寿嘉园","综合金融",
            "一账通","国寿i购","基金专区","广发专区"
    };

    int [] mSudokuResIds = {
            R.drawable.finance_icon_izy,R.drawable.icon2_gstc,R.drawable.icon3_jeb,
            R.drawable.icon4_gsjy,R.drawable.icon5_zhjrgh,R.drawable.icon6_yzt,
            R.drawable.icon7_gsig,R.drawable.icon8_jjzq,R.drawable.icon9_gfzq
    };

    //跳转的目标界面
    Class [] mTargetActivitys = {LoginActivity.class,LoginActivity.class,LoginActivity.class,
                                 LoginActivity.class,LoginActivity.class,LoginActivity.class,
                                 LoginActivity.class,LoginActivity.class,LoginActivity.class};

    private List<GridItem> mItems = new ArrayList<>();

    private HomeSudokuData(){
        init();
    }
    private void init(){
        // The loop runs over mSudokuResIds, so the other two arrays must be at least as long or
        // init throws ArrayIndexOutOfBoundsException; extra entries in them are ignored.
        for(int i=0;i<mSudokuResIds.length;i++){
            GridItem item = new GridItem(mSudokuResIds[i],mTargetActivitys[i],mSudokuTxts[i]);
            mItems.add(item);
        }
    }

    public static HomeSudokuData getInstance() {
        return sHomeSudokuData;
    }


    /**
     * Callers get the live list rather than a copy, so a change made through it is seen by every
     * caller.
     */
    public List<GridItem> getItems() {
        return mItems;
    }


}
