/*
 * Stand-in for IBaseIndexDataHelper of the index-bar library com.mcxtzhang.indexlib (not served by any registry).
 * Written for this project from the app's calls only.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IBaseIndexDataHelper {
    /** 给每一行填上 getTarget() 的拼音 */
    IBaseIndexDataHelper convert(List<? extends BaseIndexPinyinBean> datas);
}
