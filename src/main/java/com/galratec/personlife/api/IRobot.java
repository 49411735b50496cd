/*
 * Declares two Retrofit POST endpoints for schedules: one for the current month, which takes only
 * a BaseReq, and one for a given date. Both decode into RobotScheduleRes.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.robot.RobotScheduleReq;
import com.galratec.personlife.business.robot.RobotScheduleRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IRobot {
    //获取当前月份的日程
    @POST("user/schedule/findCurrentMouth.do")
    Observable<RobotScheduleRes> queryCurrentMonthSchedule(@Body BaseReq req);

   //获取指定日期的日程
    @POST("user/schedule/findByDate.do")
    Observable<RobotScheduleRes> queryDateSchedule(@Body RobotScheduleReq req);

}
