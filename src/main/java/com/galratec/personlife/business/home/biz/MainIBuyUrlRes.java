package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 描述：i购地址（sys/ibuy.do）
 */
public class MainIBuyUrlRes extends BaseRes {
}
