/*
 * Declares the Retrofit endpoints behind the personal centre: point exchange and card info,
 * sign-in and task points, point balance and history, settlements, activity statistics, help
 * pages, order lists, performance, assets, market reports and invitation cards. Every method
 * returns an RxJava 2 Observable, so the Retrofit instance needs an RxJava2 call adapter, and each
 * subscription sends the request again. Each method sends at most one @Body object, serialized by
 * the instance's converter. Several pairs share request and response types: both point-history
 * queries use ScoreReq and ScoreRes, sign-in and novice reward use SignInReq and SignInRes, and
 * the novice and daily task lists use TaskReq and MeTaskItem.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.me.CardReq;
import com.galratec.personlife.business.me.CardRes;
import com.galratec.personlife.business.me.FeedBackListReq;
import com.galratec.personlife.business.me.FeedBackListRes;
import com.galratec.personlife.business.me.HelpDetailsReq;
import com.galratec.personlife.business.me.HelpDetailsRes;
import com.galratec.personlife.business.me.IBuyCostMessageRes;
import com.galratec.personlife.business.me.InfoCodeReq;
import com.galratec.personlife.business.me.LifeOrderListRes;
import com.galratec.personlife.business.me.MeAboutInfoRes;
import com.galratec.personlife.business.me.MeAchievementReq;
import com.galratec.personlife.business.me.MeAchievementRes;
import com.galratec.personlife.business.me.MeActionKehuRes;
import com.galratec.personlife.business.me.MeActionShareCountRes;
import com.galratec.personlife.business.me.MeActionStatisticsRes;
import com.galratec.personlife.business.me.MeCarOrderListReq;
import com.galratec.personlife.business.me.MeCarOrderListRes;
import com.galratec.personlife.business.me.MeCardCountInfoReq;
import com.galratec.personlife.business.me.MeCardCountInfoRes;
import com.galratec.personlife.business.me.MeChudandesReq;
import com.galratec.personlife.business.me.MeChudandesRes;
import com.galratec.personlife.business.me.MeChudanlistReq;
import com.galratec.personlife.business.me.MeChudanlistRes;
import com.galratec.personlife.business.me.MeHelpListRes;
import com.galratec.personlife.business.me.MeIgouActionReq;
import com.galratec.personlife.business.me.MeTaskItem;
import com.galratec.personlife.business.me.MeYejiReq;
import com.galratec.personlife.business.me.MeYejiRes;
import com.galratec.personlife.business.me.MeYxgjActionReq;
import com.galratec.personlife.business.me.MeYxgjActionRes;
import com.galratec.personlife.business.me.NoCarDesReq;
import com.galratec.personlife.business.me.NoCarOrderDesRes;
import com.galratec.personlife.business.me.NoCarOrderListReq;
import com.galratec.personlife.business.me.NoCarOrderListRes;
import com.galratec.personlife.business.me.OrderListReq;
import com.galratec.personlife.business.me.OrderListRes;
import com.galratec.personlife.business.me.TaskReq;
import com.galratec.personlife.business.me.YuYueOrderListReq;
import com.galratec.personlife.business.me.YuYueOrderListRes;
import com.galratec.personlife.business.me.domain.DownInfoRes;
import com.galratec.personlife.business.me.domain.JieSuanReq;
import com.galratec.personlife.business.me.domain.JiesuanRes;
import com.galratec.personlife.business.me.domain.OrderCategoryReq;
import com.galratec.personlife.business.me.domain.OrderCategoryRes;
import com.galratec.personlife.business.me.domain.ScoreAccountRes;
import com.galratec.personlife.business.me.domain.ScoreReq;
import com.galratec.personlife.business.me.domain.ScoreRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.business.me.help.MeHelpListRes2;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IMe {

    //积分兑换
    @POST("synfinance/zhanYeBao/selectcard.do")
    Observable<CardRes> searchInfoCard(@Body CardReq mReq);

    // 积分兑换 信息补完
    @POST("synfinance/zhanYeBao/editcard.do")
    Observable<BaseRes> saveInfo(@Body InfoCodeReq mReq);

    //获取签到的回调
    @POST("user/taskIntegral/addDailyTaskIntegralInfo.do")
    Observable<SignInRes> requestSignIn(@Body SignInReq req);

    //首页拜访、成交、团队、积分
    @POST("sys/withinRecommend/selectCountRecommend.do")
    Observable<DownInfoRes> selectCountRecommend(@Body BaseReq req);

    //获取积分
    @POST("user/integral/getAccount.do")
    Observable<ScoreAccountRes> requestScoreAccount(@Body BaseReq reqBean);

    //获取流水
    @POST("user/integral/getAccountDetail.do")
    Observable<ScoreRes> requestScoreSRList(@Body ScoreReq reqBean);

    //获取支出
    @POST("user/integral/consumptionDetail.do")
    Observable<ScoreRes> requestScoreZCList(@Body ScoreReq reqBean);

    //我的任务-任务引导
    @POST("user/taskIntegral/queryNewTaskIntegralInfo.do")
    Observable<MeTaskItem> requestNoviceTask(@Body TaskReq reqBean);

    //我的任务-领取积分
    @POST("user/taskIntegral/addNewTaskIntegralInfo.do")
    Observable<SignInRes> requestNovice(@Body SignInReq req);


    //获取结算记录
    @POST("popularize/shareInfoForGST.json?")
    Observable<JiesuanRes> getJSRecord(@Body JieSuanReq reqBeaan);


    /**
     * The first of three statistics calls that all take the same MeIgouActionReq, so one request
     * object can serve all three. Each decodes into its own response type: action counts here,
     * then visit records, then finance share comments.
     */
    @POST("user/verifyJobNumber/getEveryICount.do")
    Observable<MeActionStatisticsRes> getEveryICount(@Body MeIgouActionReq req);

    /**
     * The method name starts with a capital letter, and callers must use it exactly as written. It
     * posts the shared MeIgouActionReq and decodes into MeActionKehuRes.
     */
    @POST("user/visitRecord/VisiteRecordCount.do")
    Observable<MeActionKehuRes> VisiteRecordCount(@Body MeIgouActionReq req);

    /**
     * Posts the same MeIgouActionReq to a synfinance path and decodes the reply as
     * MeActionShareCountRes.
     */
    @POST("synfinance/queryFinanceShareComment.do")
    Observable<MeActionShareCountRes> queryFinanceShareComment(@Body MeIgouActionReq req);

    /**
     * The only GET in this interface. It takes no parameters, so the request is just the path. Its
     * result type, MeHelpListRes, differs from the MeHelpListRes2 returned by the POST help list
     * that follows.
     */
    @GET("sys/help/findHelpPage.do")
    Observable<MeHelpListRes> findHelpPages();

    //使用帮助
    @POST("sys/help/findHelpNew.do")
    Observable<MeHelpListRes2> findHelpList();

    /**
     * Sends a HelpDetailsReq to fetch one help entry and decodes the reply into HelpDetailsRes.
     */
    @POST("sys/help/findHelpById.do")
    Observable<HelpDetailsRes> findHelpById(@Body HelpDetailsReq req);

    /**
     * Despite its name, it decodes into OrderCategoryRes rather than a list type. It posts an
     * OrderCategoryReq to the order-count path.
     */
    @POST("user/allOrderQuery/selectAllOrderNumByNoDate.do")
    Observable<OrderCategoryRes> getOrderList(@Body OrderCategoryReq req);

    //车险订单列表
    @POST("user/orderQuery/orderQuery.do")
    Observable<MeCarOrderListRes> queryCarOrderList(@Body MeCarOrderListReq req);

    //无忧出行订单详情
    @POST("synfinance/livingAtHome/selectByOrdersNum.do")
    Observable<NoCarOrderDesRes> queryNoCarOrderDes(@Body NoCarDesReq req);

    //无忧出行订单列表
    @POST("synfinance/livingAtHome/selectHomeNoWorryOrders.do")
    Observable<NoCarOrderListRes> queryNoCarOrderList(@Body NoCarOrderListReq req);

    //意见反馈列表
    @POST("user/feedback/selectByPcardAndChannel.do")
    Observable<FeedBackListRes> queryOpinionList(@Body FeedBackListReq req);

    //预约出单列表
    @POST("synfinance/lifeInsurance/selectLifeInsurance.do")
    Observable<YuYueOrderListRes> queryYuyueOrderList(@Body YuYueOrderListReq req);

    //金樽i购费用表
    @POST("user/orders/selectCountMessage.do")
    Observable<IBuyCostMessageRes> queryIBuyCostMessage(@Body BaseReq req);

    //金樽i购通道查询
    @POST("user/orders/selectByPcardAndChannel.do")
    Observable<OrderListRes> queryIBuyOrderList(@Body OrderListReq req);

    //专属服务
    @POST("user/orderList/orderInfo.do")
    Observable<LifeOrderListRes> queryLifePhoneOrderList(@Body OrderListReq req);

    //查询绩效总量信息
    @POST("user/queryPerformanceInfo.do")
    Observable<MeYejiRes> queryPerformanceInfo(@Body MeYejiReq req);

    //查询绩效达成详情
    @POST("user/queryPerformance.do")
    Observable<MeAchievementRes> queryAchievement(@Body MeAchievementReq req);

    //查询当前可提出金额和提现额度
    @POST("user/queryAsset.do")
    Observable<MeChudandesRes> queryAsset(@Body MeChudandesReq req);

    //查询明细
    @POST("user/queryAssetList.do")
    Observable<MeChudanlistRes> queryAssetList(@Body MeChudanlistReq req);

    //查询市场报告列表
    @POST("sys/queryMarketData.do")
    Observable<MeYxgjActionRes> queryMarketData(@Body MeYxgjActionReq req);

    //查询邀请卡数量信息
    @POST("user/queryAgentInfoForUcCard.do")
    Observable<MeCardCountInfoRes> queryMeCardCountInfo(@Body MeCardCountInfoReq req);


//    获取寿险介绍的web链接
    @POST("user/chinaLifeIntroduction/queryChinaLifeIntroduction.do")
    Observable<MeAboutInfoRes> requestAboutInfo();

    //    每日任务列表
    @POST("user/taskIntegral/queryDailyTaskIntegralInfo.do")
    Observable<MeTaskItem> requestDailyTask(@Body TaskReq req);

}
