package com.galratec.personlife.business.clientoperate.biz;

/**
 * Description：活动返回（IClientBiz.postActivity，未被调用；活动列表使用 NewHuoDongRes）
 */
public class HuodongRes {
}
