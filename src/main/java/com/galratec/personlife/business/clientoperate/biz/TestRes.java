package com.galratec.personlife.business.clientoperate.biz;

/**
 * Description：热门测试返回（IClientBiz.queryTestList，未被调用；测试列表使用 NewTestRes）
 */
public class TestRes {
}
