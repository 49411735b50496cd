package com.galratec.personlife.business.clientoperate.biz;

/**
 * Description：保单详情返回（IClientBiz.queryBaoDanDetail，未被调用；详情页使用 BaoDanDesRes）
 */
public class BaoDanDetailRes {
}
