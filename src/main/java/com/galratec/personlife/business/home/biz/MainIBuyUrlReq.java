package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 描述：i购地址请求（sys/ibuy.do）
 */
public class MainIBuyUrlReq extends BaseReq {
}
