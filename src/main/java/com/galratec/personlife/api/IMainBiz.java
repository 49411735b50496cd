/*
 * Declares the Retrofit endpoints behind the home screen: menu, headlines, banners and ads,
 * message and dynamic lists, share records, schedules and pop-up ads. Retrofit builds the
 * implementation from the annotations, and each path resolves against the base URL of the Retrofit
 * instance that creates it. The first three methods return Call, which sends nothing until it is
 * executed or enqueued. The rest return an RxJava 2 Observable, which needs an RxJava2 call
 * adapter on that instance and sends the request on each subscription.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.account.biz.AESEncodeReq;
import com.galratec.personlife.business.account.biz.AESEncodeRes;
import com.galratec.personlife.business.account.biz.KHJShareBean;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.business.home.bean.H5ActivityRes;
import com.galratec.personlife.business.home.bean.IgouRes;
import com.galratec.personlife.business.home.biz.FunctionJSRes;
import com.galratec.personlife.business.home.biz.GuoShouReq;
import com.galratec.personlife.business.home.biz.GuoShouRes;
import com.galratec.personlife.business.home.biz.IgouProRes;
import com.galratec.personlife.business.home.biz.ImpMsgRes;
import com.galratec.personlife.business.home.biz.MainBannerReq;
import com.galratec.personlife.business.home.biz.MainBannerRes;
import com.galratec.personlife.business.home.biz.MainEventReq;
import com.galratec.personlife.business.home.biz.MainEventRes;
import com.galratec.personlife.business.home.biz.MainIBuyReq;
import com.galratec.personlife.business.home.biz.MainIBuyUrlReq;
import com.galratec.personlife.business.home.biz.MainIBuyUrlRes;
import com.galratec.personlife.business.home.biz.MainIbuyRes;
import com.galratec.personlife.business.home.biz.MainJchdRes;
import com.galratec.personlife.business.home.biz.MainReq;
import com.galratec.personlife.business.home.biz.MainRes;
import com.galratec.personlife.business.home.biz.MainTouTiaoRes;
import com.galratec.personlife.business.home.biz.MsgKindRes;
import com.galratec.personlife.business.home.biz.MsgNumReq;
import com.galratec.personlife.business.home.biz.MsgNumRes;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.business.home.biz.MsgSystemRes;
import com.galratec.personlife.business.home.biz.QuestionRes;
import com.galratec.personlife.business.home.biz.SysMsgDetailRes;
import com.galratec.personlife.business.home.biz.TiXingReq;
import com.galratec.personlife.business.home.biz.TouTiaoReq;
import com.galratec.personlife.business.home.biz.TouTiaoRes;
import com.galratec.personlife.business.home.biz.YZTReq;
import com.galratec.personlife.business.home.biz.YZTRes;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMainBiz {
    @POST("sys/getIndexPageApp.do")
    Call<List<MainRes>> postMenu(@Body MainReq mainReq);

    /**
     * Same path as postMenu, but sent as a GET with the whole MainReq in one query parameter named
     * param. The POST variant decodes a JSON array into a List, while this one decodes a single
     * MainRes object, so each must match what the server returns for that verb.
     */
    @GET("sys/getIndexPageApp.do")
    Observable<MainRes> getMenu(@Query("param") MainReq mainReq);

    //热搜头条
    @POST("sys/findTopTouTiao.do")
    Call<List<MainTouTiaoRes>> postTouTiao();

    //头条搜索
    @POST("sys/findTouTiaoByKeyword.do")
    Call<List<TouTiaoRes>> postTouTiaoByKey(@Body TouTiaoReq req);

    /**
     * Posts to sys/ibuy.do and emits one MainIBuyUrlRes. Subscribing twice sends the request
     * twice, because Retrofit's Observable is cold.
     */
    @POST("sys/ibuy.do")
    Observable<MainIBuyUrlRes> queryMainIBuyUrl(@Body MainIBuyUrlReq req);

    //iGouUrl
    @POST("sys/getLoginUrl.do")
    Observable<GuoShouRes> postLoginUrl(@Body GuoShouReq req);

    //老客户拜访记录查询
    @POST("user/visitRecord/selectCustomer.do")
    Observable<BaiFangRes> postAllRecord(@Body BaiFangReq req);

    @Deprecated
    @POST("user/findAllIgoProduct.do")
    Observable<IgouRes> getIgouList();

    //新成交价格
    @POST("popularize/shareProduct.json?")
    Observable<IgouProRes> getIgouProList(@Body BaseReq req);

    //滚动条信息
    @POST("user/message/findAll.do")
    Observable<MsgRes> postAllMsg(@Body MsgReq req);

    //联动了解
    @POST("user/message/findDynamic.do")
    Observable<MsgRes> postClientDynamic(@Body MsgReq req);

    /**
     * GET twin of postClientDynamic. The whole MsgReq travels as one query parameter named param,
     * and its text comes from Retrofit's string conversion: toString unless a converter factory
     * supplies a string converter.
     */
    @GET("user/message/findDynamic.do")
    Observable<MsgRes> getClientDynamic(@Query("param") MsgReq req);

    //动态列表
    @POST("user/message/findAllDynamic.do")
    Observable<MsgRes> postAllDynamic(@Body MsgReq req);

    /**
     * Same GET-with-param pattern as getClientDynamic, here for the full dynamic list path,
     * decoding into the same MsgRes type.
     */
    @GET("user/message/findAllDynamic.do")
    Observable<MsgRes> getAllDynamic(@Query("param") MsgReq req);

//    获取系统消息
    @GET("user/message/findById.do")
    Observable<SysMsgDetailRes> getSystemMsg(@Query("param") MsgReq req);

    //   获取系统消息
    @POST("user/message/findById.do")
    Observable<SysMsgDetailRes> postSystemMsg(@Body MsgReq req);

    //banner
    @POST("sys/queryAdList.do")
    Observable<MainBannerRes> queryMainBanner(@Body MainBannerReq req);

    //金樽i购
    @POST("sys/queryAdList.do")
    Observable<MainIbuyRes> queryMainIBuy(@Body MainIBuyReq req);

    /**
     * Third method posting to sys/queryAdList.do. The banner, i-buy and event methods differ only
     * in the body type they send and the response type they decode into.
     */
    @POST("sys/queryAdList.do")
    Observable<MainEventRes> queryMainEvent(@Body MainEventReq req);

    /**
     * Sends a plain BaseReq and decodes the reply as a QuestionRes.
     */
    @POST("sys/selectIbuyGoodsExamineByPcard.do")
    Observable<QuestionRes> queryQuestion(@Body BaseReq req);

    //获取AES加密的参数
    @POST("sys/activityShareRecord/aesEncode.do")
    Observable<AESEncodeRes> aesEncode(@Body AESEncodeReq req);

    /**
     * Posts a KHJShareBean and decodes the reply only as the shared BaseRes type.
     */
    @POST("sys/activityShareRecord/share.do")
    Observable<BaseRes> KHJShareStatistics(@Body KHJShareBean req);

    //专属APP功能介绍页面视频和图片
    @POST("sys/appIntroduction/select.do")
    Observable<FunctionJSRes> queryFunctionJS(@Body BaseReq req);

    /**
     * Reuses LoginNewReq as the body for user/CollectUser.do and decodes the reply as BaseRes.
     */
    @POST("user/CollectUser.do")
    Observable<BaseRes> queryCollectUser(@Body LoginNewReq req);

    //金樽会的菜单数量
    @POST("user/message/getMessageEveryCount.do")
    Observable<MsgNumRes> getMsgNum(@Body MsgNumReq req);

    //金樽会的详情
    @POST("user/systemMessage/selectMessageHomePage.do")
    Observable<MsgKindRes> postMsgHome(@Body BaseReq req);

    //金樽会的列表
    @POST("user/systemMessage/findSystemMessage.do")
    Observable<MsgSystemRes> postSysMsgList(@Body MsgReq req);

    //个人中心的一账通
    @POST("user/OneAccountPass/ToBinding.do")
    Observable<YZTRes> queryYZTParams(@Body YZTReq req);

    //有效日程
    @POST("user/schedule/insertOrUpdate.do")
    Observable<BaseRes> postAddTiXing(@Body TiXingReq req);

    //重要消息列表
    @POST("user/remmessage/findAllRemMessage.do")
    Observable<ImpMsgRes> postImpMsgList(@Body MsgReq req);

    //新人期待
    @POST("sys/newerWonderfulActivity.do")
    Observable<MainJchdRes> queryMainJchd(@Body BaseReq req);

    //弹窗
    @POST("user/layerAdvertising/queryLayerAdvertisingList.do")
    Observable<H5ActivityRes> queryH5Activity();
}
