package com.galratec.personlife.business.me;

/**
 * 我的界面活动量被分享次数
 */

public class MeActionShareCountRes extends ActionRes {

}
