package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.business.finance.ZybReq;

/**
 * 展业宝统计数据、产品列表的请求：姓名和电话，与展业宝首页请求 ZybReq 相同(不设 boundCode)
 */
public class StatisticsReq extends ZybReq {
}
