/*
 * Retrofit service interface for the client-management side of the app: posters, cards and
 * activities, product lists, customer records and statistics, tests, policies, customer groups and
 * visit records. Each method maps to a path relative to the Retrofit base URL, and POST methods
 * serialize their annotated request object as the body. The early methods return Call, which the
 * caller executes or enqueues, and the rest return RxJava Observables. The two GET methods send
 * the whole request object as one query parameter named param, turned into text by Retrofit's
 * string conversion.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.clientoperate.baodan.BaodanImagesReq;
import com.galratec.personlife.business.clientoperate.baodan.BaodanImagesRes;
import com.galratec.personlife.business.clientoperate.biz.ActivityPeopleInfoReq;
import com.galratec.personlife.business.clientoperate.biz.ActivityPeopleInfoRes;
import com.galratec.personlife.business.clientoperate.biz.AddClientReq;
import com.galratec.personlife.business.clientoperate.biz.AddClientRes;
import com.galratec.personlife.business.clientoperate.biz.BaiFangReq;
import com.galratec.personlife.business.clientoperate.biz.BaiFangRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanAddReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanClearRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDesReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDesRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDetailReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanDetailRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanEditReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanEditRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanQueryRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanReq;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.galratec.personlife.business.clientoperate.biz.BindReq;
import com.galratec.personlife.business.clientoperate.biz.BindRes;
import com.galratec.personlife.business.clientoperate.biz.ClientAllReq;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.biz.ClientDetailRes;
import com.galratec.personlife.business.clientoperate.biz.ClientEditRes;
import com.galratec.personlife.business.clientoperate.biz.ClientFocusUserReq;
import com.galratec.personlife.business.clientoperate.biz.ClientMarkRes;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterReq;
import com.galratec.personlife.business.clientoperate.biz.ClientRegisterRes;
import com.galratec.personlife.business.clientoperate.biz.ClientReq;
import com.galratec.personlife.business.clientoperate.biz.ClientStateReq;
import com.galratec.personlife.business.clientoperate.biz.ClientStateRes;
import com.galratec.personlife.business.clientoperate.biz.ClientTongjiRes;
import com.galratec.personlife.business.clientoperate.biz.ContactReq;
import com.galratec.personlife.business.clientoperate.biz.GroupAddListRes;
import com.galratec.personlife.business.clientoperate.biz.GroupDelReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListReq;
import com.galratec.personlife.business.clientoperate.biz.GroupListRes;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberAddReq;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberDelReq;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoContentRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoRes;
import com.galratec.personlife.business.clientoperate.biz.HeadImageReq;
import com.galratec.personlife.business.clientoperate.biz.HeadImageRes;
import com.galratec.personlife.business.clientoperate.biz.HuodongRes;
import com.galratec.personlife.business.clientoperate.biz.NewHuoDongRes;
import com.galratec.personlife.business.clientoperate.biz.NewTestRes;
import com.galratec.personlife.business.clientoperate.biz.NewZengXianReq;
import com.galratec.personlife.business.clientoperate.biz.TestReq;
import com.galratec.personlife.business.clientoperate.biz.TestRes;
import com.galratec.personlife.business.clientoperate.biz.ZengXianReq;
import com.galratec.personlife.business.finance.FinanProductListResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several paths are declared more than once with different types. user/editAsset backs both
 * editBaodan (BaoDanEditReq to BaoDanEditRes) and queryBaoDanEdit (BaoDanAddReq to BaoDanRes), and
 * user/queryAssetDetail backs both queryBaoDanDetail and getBaoDanDes. The visit-record
 * queryCustomerList.do and saveVisitRecord.do paths each have a POST body form and a GET param
 * form. The policy paths carry no .do suffix, and adding one would change the URL requested.
 * postClientMark takes no argument and so sends a POST with no body.
 */
public interface IClientBiz {

    /**
     * The ByType card and poster lookups return HaiBaoContentRes, while postPoster and postCard
     * return HaiBaoRes, so callers must parse the model that matches the method they call.
     */
    @POST("sys/queryCardByType.do")
    Call<HaiBaoContentRes> postCardByType(@Body HaiBaoReq haiBaoReq);

    /**
     * Takes the same request type and yields the same response model as postCardByType; only the
     * path differs.
     */
    @POST("sys/queryPosterByType.do")
    Call<HaiBaoContentRes> postPosterByType(@Body HaiBaoReq haiBaoReq);

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it; each Call can
     * run once, and clone() gives a fresh one for a retry.
     */
    @POST("sys/queryPoster.do")
    Call<HaiBaoRes> postPoster(@Body HaiBaoReq haiBaoReq);

    /**
     * Mirrors postPoster against the card path, with the same request and response types.
     */
    @POST("sys/queryCard.do")
    Call<HaiBaoRes> postCard(@Body HaiBaoReq haiBaoReq);

    /**
     * queryHuodong posts to the same sys/queryActivity.do path with the same request type but
     * reads the reply as NewHuoDongRes, so one server response is parsed through two models and a
     * server-side field change affects both.
     */
    @POST("sys/queryActivity.do")
    Call<HuodongRes> postActivity(@Body HaiBaoReq haiBaoReq);

    /**
     * Posts a ZengXianReq under the sys/ prefix, while postZengXian uses the synfinance/ prefix
     * and a different request type; both decode into FinanProductListResponse, the same model
     * IFinance.selectCommodity returns.
     */
    @POST("sys/commodity/selectCommodity.do")
    Observable<FinanProductListResponse> postCommodity(@Body ZengXianReq req);

    /**
     * The HTTP call runs on subscription, and each new subscription sends the request again, so
     * subscribing twice posts twice.
     */
    @POST("synfinance/commodity/selectCommodityByWithRisk.do")
    Observable<FinanProductListResponse> postZengXian(@Body NewZengXianReq req);

    /**
     * Call-based twin of postActivity on the shared path.
     */
    @POST("sys/queryActivity.do")
    Call<NewHuoDongRes> queryHuodong(@Body HaiBaoReq haiBaoReq);

    /**
     * Like the other Observable methods, failures such as non-2xx responses or network errors
     * arrive through onError rather than as an emitted BindRes.
     */
    @POST("user/verifyJobNumber/selectOpenLight.do")
    Observable<BindRes> postSelectOpenLight(@Body BindReq req);

    /**
     * 获取客户信息列表详情
     */
    @POST("user/queryCustomerList.do")
    Observable<ClientAllRes> postCustomerList(@Body ClientAllReq req);
    /**
     * 添加客户信息
     */
    @POST("user/addCustomer.do")
    Observable<AddClientRes> postAddClientInfo(@Body AddClientReq req);
    /**
     * 获取客户详情
     */
    @POST("user/queryCustomer.do")
    Observable<ClientDetailRes> postCustomerDesc(@Body ClientReq req);
    /**
     * 编辑客户详情
     */
    @POST("user/editCustomer.do")
    Observable<ClientEditRes> postCustomerEdit(@Body ClientReq req);
    /**
     * 获取客户转化状态数据统计
     */
    @POST("user/queryCsrStatistics.do")
    Observable<ClientStateRes> postCsrStatistics(@Body ClientStateReq req);
    /**
     * 批量导入或同步登录信息到客户信息
     */
    @POST("user/synCustomer.do")
    Observable<ClientEditRes> postSynCustomer(@Body ContactReq req);
    /**
     * 查询热门测试(测试id及数量)
     */
    @POST("sys/queryTest.do")
    Observable<TestRes> queryTestList(@Body TestReq req);
    /**
     * 查询热门测试(测试信息列表)
     */
    @POST("sys/testModel/selectTestMainList.do")
    Observable<NewTestRes> queryNewTestList(@Body TestReq req);

    /**
     * 查询客户统计列表基本
     */
    @POST("user/queryCsrStatisticsInfo.do")
    Observable<ClientTongjiRes> postCsrStatisticsInfo(@Body ClientStateReq req);

    /**
     * 查询客户基础数据按产品类型
     */
    @POST("user/queryCsrStatisticsInfoByProcuctType.do")
    Observable<ClientTongjiRes> postCsrStatisticsInfoByProcuctType(@Body ClientStateReq req);
    /**
     * 获取提醒消息接口
     */
    @POST("user/findPrepare4Customer.do")
    Observable<ClientMarkRes> postClientMark();
    /**
     * 查询市场活动参与人数
     */
    @POST("sys/queryMarketActivityPartakePage.do")
    Observable<ActivityPeopleInfoRes> queryActivityPeopleInfo(@Body ActivityPeopleInfoReq req);

    /**
     * 保单列表查询
     */
    @POST("user/queryAssetListByCus")
    Observable<BaoDanRes> queryBaoDanList(@Body BaoDanReq req);

    /**
     *保单统计
     */
    @POST("user/queryAssetStatistics")
    Observable<BaoDanClearRes> queryBaoDanClear(@Body BaoDanReq req);

    /**
     *保单列表筛选
     */
    @POST("user/queryAssetListByQueryType")
    Observable<BaoDanQueryRes> queryBaoDan(@Body BaoDanQueryReq req);

    /**
     *保单详情
     */
    @POST("user/queryAssetDetail")
    Observable<BaoDanDetailRes> queryBaoDanDetail(@Body BaoDanDetailReq req);
    /**
     *保单修改
     */
    @POST("user/editAsset")
    Observable<BaoDanEditRes> editBaodan(@Body BaoDanEditReq req);
    /**
     *保单编辑
     */
    @POST("user/editAsset")
    Observable<BaoDanRes> queryBaoDanEdit(@Body BaoDanAddReq req);
    /**
     *保单添加
     */
    @POST("user/addAsset")
    Observable<BaoDanRes> queryBaoDanAdd(@Body BaoDanAddReq req);

    /**
     *重点关注列表
     */
    @POST("user/queryFocusCustomerList")
    Observable<ClientAllRes> queryFocusUserList(@Body ClientFocusUserReq req);

    /**
     *保单图片上传
     */
    @POST("user/uploadImgs")
    Observable<BaodanImagesRes> uploadBaoDanImages(@Body BaodanImagesReq req);

    /**
     *上传修改头像
     */
    @POST("user/editCustomerImg.do")
    Observable<HeadImageRes> sendHeadImage(@Body HeadImageReq req);

    /**
     *保单详情
     */
    @POST("user/queryAssetDetail")
    Observable<BaoDanDesRes> getBaoDanDes(@Body BaoDanDesReq req);

    /**
     * 客户注册信息
     */
    @POST("user/userRegister/userRegisterInfo.do")
    Observable<ClientRegisterRes> requestRegisterInfo(@Body ClientRegisterReq req);

    /**
     *分组添加
     */
    @POST("user/groupHolder/insertGroupHolder.do")
    Observable<BaseRes> addGroup(@Body GroupListReq req);

    /**
     *分组编辑
     */
    @POST("user/groupHolder/editGroupHolder.do")
    Observable<BaseRes> editGroup(@Body GroupListReq req);

    /**
     *分组删除
     */
    @POST("user/groupHolder/deleteGroupHolder.do")
    Observable<BaseRes> delGroup(@Body GroupDelReq req);

    /**
     *查询分组
     */
    @POST("user/groupHolder/queryGroupHolderList.do")
    Observable<GroupListRes> queryGroupList(@Body GroupListReq req);

    /**
     *查询分组成员
     */
    @POST("user/groupRelation/queryGroupRelationCustomerList.do")
    Observable<GroupMemberRes> queryGroupMemberList(@Body GroupListReq req);

    /**
     *查询可加入列表
     */
    @POST("user/groupRelation/addGroupRelationCustomerList.do")
    Observable<GroupAddListRes> addGroupClientList(@Body GroupListReq req);

    /**
     *添加成员到分组
     */
    @POST("user/groupRelation/insertGroupRelation.do")
    Observable<BaseRes> addGroupMembers(@Body GroupMemberAddReq req);

    /**
     *删除分组成员
     */
    @POST("user/groupRelation/deleteGroupRelation.do")
    Observable<BaseRes>  delGroupMembers(@Body GroupMemberDelReq req);

    /**
     *有效电话拜访记录查询
     */
    @POST("user/visitRecord/selectVisitRecordByTime.do")
    Observable<BaiFangRes>  postRecord(@Body BaiFangReq req);

    /**
     *拜访保存
     */
    @POST("user/visitRecord/saveVisitRecord.do")
    Observable<BaiFangRes>  postSaveRecord(@Body BaiFangReq req);

    /**
     *无效/拜访删除
     */
    @POST("user/visitRecord/deleteVisiteRecord.do")
    Observable<BaiFangRes>  postDelRecord(@Body BaiFangReq req);

    /**
     *根据电话号码查询客户
     */
    @POST("user/visitRecord/queryCustomerList.do")
    Observable<BaiFangRes>  postRecordById(@Body BaiFangReq req);

    /**
     *通过记录id获取记录
     */
    @GET("user/visitRecord/queryCustomerList.do")
    Observable<BaiFangRes>  getRecordById(@Query("param")  BaiFangReq req);

    /**
     *保存拜访
     */
    @GET("user/visitRecord/saveVisitRecord.do")
    Observable<BaiFangRes>  getSaveRecord(@Query("param") BaiFangReq req);

    /**
     *修改拜访记录
     */
    @POST("user/visitRecord/updateVisitRecord.do")
    Observable<BaiFangRes>  editRecord(@Body BaiFangReq req);

    /**
     *保存发送次数
     */
    @POST("sys/saveSendCount.do")
    Observable<HaiBaoContentRes>  postSaveSendCount(@Body HaiBaoReq req);
}
