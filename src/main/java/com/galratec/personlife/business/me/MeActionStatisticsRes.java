package com.galratec.personlife.business.me;

//i购活动统计
public class MeActionStatisticsRes extends ActionRes {
}
