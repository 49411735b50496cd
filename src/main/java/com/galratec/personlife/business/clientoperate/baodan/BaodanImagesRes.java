/*
 * Upload reply with getters only, so nothing in this class sets status, message or the per-image
 * BaoDanImageEntry list; it does not extend BaseRes.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;

import java.util.List;

/**
 * 保单图片上传返回：status "0" 为成功，dataList 按上传顺序给出每张图片的 imgCode、imgUrl。
 */
public class BaodanImagesRes {

    private String status;
    private String message;
    private List<BaoDanImageEntry> dataList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BaoDanImageEntry> getDataList() {
        return dataList;
    }
}
