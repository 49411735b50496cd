/*
 * Each row reuses BaoDanRes.DataListBean.AssetListBean, so a change to that nested class changes
 * what this filter reply can hold.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * Description：保单筛选返回（user/queryAssetListByQueryType）；status "0" 为成功，
 * dataList 为不分组的保单列表，条目与保单列表相同。
 */
public class BaoDanQueryRes {

    private String status;
    private String message;
    /**
     * A flat list that stays null until the reply fills it.
     */
    private List<BaoDanRes.DataListBean.AssetListBean> dataList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BaoDanRes.DataListBean.AssetListBean> getDataList() {
        return dataList;
    }
}
