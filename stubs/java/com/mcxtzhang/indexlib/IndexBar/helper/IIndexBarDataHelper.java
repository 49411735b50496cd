/*
 * Stand-in for IIndexBarDataHelper of the index-bar library com.mcxtzhang.indexlib (not served by any registry):
 * what the index bar does with its rows. Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper extends IBaseIndexDataHelper {
    /** 按拼音首字母填分组标签（A-Z，其余为 #） */
    IIndexBarDataHelper fillIndexTag(List<? extends BaseIndexPinyinBean> datas);

    /** 转拼音、填标签，并就地排序：不转拼音的行保持原顺序在前，其余按 A-Z、# 和拼音排 */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /** 把排好序的行出现的索引字符依次放进 indexDatas（不重复） */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);
}
