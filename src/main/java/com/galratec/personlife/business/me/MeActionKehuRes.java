package com.galratec.personlife.business.me;

/**
 * 我的界面活动量之客户数接口返回值
 */

public class MeActionKehuRes extends ActionRes {

}
