/*
 * Share data from the finance web page: the common ShareBean fields plus a product type and the
 * request body for reporting the share result.
 */
package com.galratec.personlife.jsapi;

import com.galratec.personlife.business.finance.FinanShareResultReq;

/**
 * 综合金融网页js分享传入的数据: url,type,title,content,param
 * param 为分享结果需要提交到服务器的请求体
 */
public class FinanShareBean extends ShareBean {
    private String type;//分享产品类型
    private FinanShareResultReq param;//分享结果统计参数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FinanShareResultReq getParam() {
        return param;
    }

    public void setParam(FinanShareResultReq param) {
        this.param = param;
    }

    @Override
    public FinanShareBean Clone() {
        // Object.clone keeps the runtime class, so the cast holds; param is shared with the
        // original.
        return (FinanShareBean) super.Clone();
    }
}
