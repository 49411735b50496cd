/*
 * Adds the pair that picks which existing policy to change, so every add-form setter also fills an
 * edit request.
 */
package com.galratec.personlife.business.clientoperate.biz;

/**
 * Description：保单修改请求（user/editAsset）
 * 与添加请求相同的表单字段，另加被修改保单的 assetClass、assetId。
 */
public class BaoDanEditReq extends BaoDanAddReq {

    private String assetClass;
    private String assetId;

    public void setAssetClass(String assetClass) {
        this.assetClass = assetClass;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
