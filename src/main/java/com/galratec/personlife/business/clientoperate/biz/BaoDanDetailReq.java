package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * Description：保单详情请求（IClientBiz.queryBaoDanDetail，未被调用；详情页使用 BaoDanDesReq）
 */
public class BaoDanDetailReq extends BaseReq {
}
