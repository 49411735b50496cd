package com.galratec.personlife.business.clientoperate.baodan;

/**
 * 保单列表页签（BaodanActivity 中 mTabs 的元素类型；页签标题实际取自 BaoDanFragment.getmTitleTab）。
 */
public class TitleTab {
}
