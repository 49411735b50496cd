/*
 * Stand-in for BaseIndexPinyinBean of the index-bar library com.mcxtzhang.indexlib (not served by any registry):
 * the base of a list row that the A-Z index bar and the sticky letter headers group by the pinyin of a name.
 * Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {
    /** 分组标签：拼音首字母（A-Z、#），或调用方自己设的文字（如“焦点客户”） */
    private String baseIndexTag;
    /** getTarget() 的拼音（大写，无声调） */
    private String baseIndexPinyin;
    /** 在索引栏上代替 baseIndexTag 显示的字符（如“↑”） */
    private String aliasIndex;

    /** 要转拼音、排序的文字（如姓名） */
    public abstract String getTarget();

    /** false: 不转拼音，保持原顺序排在前面，标签由调用方设 */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** 是否显示悬停的分组标题 */
    public boolean isShowSuspension() {
        return true;
    }

    /** 是否在索引栏上用 aliasIndex 代替分组标签 */
    public boolean isShowAliasIndex() {
        return false;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getAliasIndex() {
        return aliasIndex;
    }

    public BaseIndexPinyinBean setAliasIndex(String aliasIndex) {
        this.aliasIndex = aliasIndex;
        return this;
    }

    /** 悬停标题显示的文字 */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /** 索引栏上这一行对应的字符 */
    public String getIndexText() {
        if (isShowAliasIndex() && aliasIndex != null) {
            return aliasIndex;
        }
        return baseIndexTag;
    }
}
