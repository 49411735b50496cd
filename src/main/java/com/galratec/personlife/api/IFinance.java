/*
 * Retrofit service interface for finance products, banners, sharing results and comments,
 * feedback, phone binding and the merchant shop area. Every method is a POST whose request object
 * becomes the body, and each reply arrives through an RxJava Observable that sends the request
 * when subscribed.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.finance.FinanBannerReq;
import com.galratec.personlife.business.finance.FinanBannerRes;
import com.galratec.personlife.business.finance.FinanProductListReq;
import com.galratec.personlife.business.finance.FinanProductListResponse;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.business.finance.ZybReq;
import com.galratec.personlife.business.finance.ZybRes;
import com.galratec.personlife.business.finance.biz.FinanceCustomerReq;
import com.galratec.personlife.business.finance.biz.FinanceCustomerRes;
import com.galratec.personlife.business.finance.biz.FinanceTabDetailReq;
import com.galratec.personlife.business.finance.biz.FinanceTabDetailRes;
import com.galratec.personlife.business.finance.biz.IsShowReq;
import com.galratec.personlife.business.finance.biz.ProduceRes;
import com.galratec.personlife.business.finance.biz.ShopRes;
import com.galratec.personlife.business.finance.biz.ShopUpOrDownReq;
import com.galratec.personlife.business.finance.biz.StatisticsReq;
import com.galratec.personlife.business.finance.biz.StatisticsRes;
import com.galratec.personlife.business.home.biz.IShareReq;
import com.galratec.personlife.business.me.FeedbackReq;
import com.galratec.personlife.business.me.MeBindingPhoneReq;
import com.galratec.personlife.business.me.MeVerityCodeReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * saveFinanceShareComment is overloaded. With a FinanShareResultReq it posts to
 * synfinance/saveFinanceShareComment.do, but with an IShareReq it posts to
 * shareBack/saveLifeElectricShareBack.do, the same path saveFinanceIgouFX uses. Java picks the
 * overload from the argument's declared type at compile time, so the variable's type alone decides
 * which server path is hit. queryBindYzt and queryShopGoods send a bare BaseReq.
 */
public interface IFinance {
    /**
     * Annotation values must be compile-time constants, which is why the path can sit in this
     * constant and be used both by the annotation below and by any other code; interface fields
     * are implicitly public static final.
     */
    String SELECT_COMMODITY_URL = "synfinance/commodity/selectCommodity.do";
    /**
     * 查询理财产品
     */
    @POST(SELECT_COMMODITY_URL)
    Observable<FinanProductListResponse> selectCommodity(@Body FinanProductListReq req);

    /**
     * 查询广告列表
     */
    @POST("sys/queryAdList.do")
    Observable<FinanBannerRes> queryBannerList(@Body FinanBannerReq req);

    /**
     *查询客户列表
     */
    @POST("user/shareChinaBuilding/selectCustomerColumn.do")
    Observable<FinanceCustomerRes> queryKhlb(@Body FinanceCustomerReq req);

    /**
     *查询绑定信息
     */
    @POST("user/shareChinaBuilding/buildingCountPool.do")
    Observable<FinanceTabDetailRes> queryBindFxgs(@Body FinanceTabDetailReq req);

    /**
     *绑定壹账通
     */
    @POST("user/OneAccountPass/isBinding.do")
    Observable<BaseRes> queryBindYzt(@Body BaseReq req);

    /**
     *保存分享结果
     */
    @POST("synfinance/shareBack/saveLifeElectricShareBack.do")
    Observable<BaseRes> saveFinanceIgouFX(@Body FinanShareResultReq req);

    /**
     *保存评论内容
     */
    @POST("synfinance/saveFinanceShareComment.do")
    Observable<BaseRes> saveFinanceShareComment(@Body FinanShareResultReq req);
    /**
     *保存分享结果
     */
    @POST("synfinance/shareBack/saveLifeElectricShareBack.do")
    Observable<BaseRes> saveFinanceShareComment(@Body IShareReq req);

    /**
     * 查寻展业宝首页信息
     */
    @POST("synfinance/zhanYeBao/comeIndex.do")
    Observable<ZybRes> queryZYBHome(@Body ZybReq req);

    /**
     *反馈接口
     */
    @POST("user/feedback/saveFeedback.do")
    Observable<BaseRes> feedback(@Body FeedbackReq req);

    /**
     *发送验证码
     */
    @POST("user/login/SendSms.do")
    Observable<BaseRes> getVerityCode(@Body MeVerityCodeReq req);

    /**
     *修改绑定手机号
     */
    @POST("user/login/phoneNumber.do")
    Observable<BaseRes> modifyPhone(@Body MeBindingPhoneReq req);

    /**
     *查询商家专区商品
     */
    @POST("synfinance/zhanYeBao/commoditymanage.do")
    Observable<ShopRes> queryShopGoods(@Body BaseReq req);

    /**
     *商品上下架
     */
    @POST("synfinance/zhanYeBao/shopmanage.do")
    Observable<BaseRes> ShopUpORDownGoods(@Body ShopUpOrDownReq req);

    /**
     *是否显示商品
     */
    @POST("synfinance/zhanYeBao/shopIndexShow.do")
    Observable<BaseRes> ShopIsShow(@Body IsShowReq req);

    /**
     *业务员进入统计数据
     */
    @POST("synfinance/zhanYeBao/salesman/salesmanEnterStatisticData.do")
    Observable<StatisticsRes> ShopStatistics(@Body StatisticsReq req);

    /**
     *业务员进入产品列表
     */
    @POST("synfinance/zhanYeBao/salesman/salesmanEnterProductList.do")
    Observable<ProduceRes> queryProduce(@Body StatisticsReq req);
}
