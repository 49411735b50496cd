/*
 * Serializable policy record carried between screens as an intent extra. Each field is tagged with
 * @AdapterItem, which holds a display label and a sortId. The sortIds run from 1 to 10, one per
 * field, with no gaps or duplicates. Every value, including amounts and dates, is stored as a
 * String, so no numeric or date parsing or checking happens here. The accessors are plain getters
 * and setters, and a field that was never set stays null.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.Keep;

import com.galratec.personlife.annotation.AdapterItem;

import java.io.Serializable;

@Keep
public class MeCarOrderDetails implements Serializable {

    @AdapterItem(name = "保单号：", sortId = 1)
    private String baodanhao; //保单号
    @AdapterItem(name = "险种名称：", sortId = 2)
    private String xianzhongmingcheng; //险种名称
    @AdapterItem(name = "保单状态：", sortId = 3)
    private String baodanzhuangtai; //保单状态
    @AdapterItem(name = "缴费状态：", sortId = 4)
    private String jiaofeizhuangtai; //缴费状态
    /**
     * The premium is held as text exactly as received; any formatting or arithmetic has to happen
     * elsewhere.
     */
    @AdapterItem(name = "实际保费（元）：", sortId = 5)
    private String shijibaofei; //实际保费

    @AdapterItem(name = "保额：", sortId = 6)
    private String baoe; //保额
    @AdapterItem(name = "签单日期：", sortId = 7)
    private String qiandanriqi; //签单日期
    @AdapterItem(name = "生效日期：", sortId = 8)
    private String shengxiaoriqi; //生效日期
    @AdapterItem(name = "失效日期：", sortId = 9)
    private String shixiaoriqi; //失效日期

    /**
     * Last sortId, 10, so adding a field with a higher sortId places it after this one.
     */
    @AdapterItem(name = "车船税：", sortId = 10)
    private String chechuanshui; //车船税

    public String getBaodanhao() {
        return baodanhao;
    }

    public void setBaodanhao(String baodanhao) {
        this.baodanhao = baodanhao;
    }

    public String getXianzhongmingcheng() {
        return xianzhongmingcheng;
    }

    public void setXianzhongmingcheng(String xianzhongmingcheng) {
        this.xianzhongmingcheng = xianzhongmingcheng;
    }

    public String getBaodanzhuangtai() {
        return baodanzhuangtai;
    }

    public void setBaodanzhuangtai(String baodanzhuangtai) {
        this.baodanzhuangtai = baodanzhuangtai;
    }

    public String getJiaofeizhuangtai() {
        return jiaofeizhuangtai;
    }

    public void setJiaofeizhuangtai(String jiaofeizhuangtai) {
        this.jiaofeizhuangtai = jiaofeizhuangtai;
    }

    public String getShijibaofei() {
        return shijibaofei;
    }

    public void setShijibaofei(String shijibaofei) {
        this.shijibaofei = shijibaofei;
    }

    public String getBaoe() {
        return baoe;
    }

    public void setBaoe(String baoe) {
        this.baoe = baoe;
    }

    public String getQiandanriqi() {
        return qiandanriqi;
    }

    public void setQiandanriqi(String qiandanriqi) {
        this.qiandanriqi = qiandanriqi;
    }

    public String getShengxiaoriqi() {
        return shengxiaoriqi;
    }

    public void setShengxiaoriqi(String shengxiaoriqi) {
        this.shengxiaoriqi = shengxiaoriqi;
    }

    public String getShixiaoriqi() {
        return shixiaoriqi;
    }

    public void setShixiaoriqi(String shixiaoriqi) {
        this.shixiaoriqi = shixiaoriqi;
    }

    public String getChechuanshui() {
        return chechuanshui;
    }

    public void setChechuanshui(String chechuanshui) {
        this.chechuanshui = chechuanshui;
    }
}
