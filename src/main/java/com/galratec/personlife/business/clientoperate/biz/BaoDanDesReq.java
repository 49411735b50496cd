/*
 * Names one policy for the detail query by the pair assetClass and assetId. Both are write-only
 * strings and are not checked.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * Description：保单详情请求（user/queryAssetDetail）
 */
public class BaoDanDesReq extends BaseReq {

    private String assetClass;
    private String assetId;

    public void setAssetClass(String assetClass) {
        this.assetClass = assetClass;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
