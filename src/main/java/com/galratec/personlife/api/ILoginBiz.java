/*
 * Retrofit service interface for login, version checks and binding lookups, each returning an
 * RxJava Observable that sends its request on subscription.
 */
package com.galratec.personlife.api;

import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.account.biz.BindPersonReq;
import com.galratec.personlife.business.account.biz.BindPersonRes;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginNewReq;
import com.galratec.personlife.business.account.biz.LoginReq;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.account.biz.VersionReq;
import com.galratec.personlife.business.account.biz.VersionRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ILoginBiz {
    @POST("user/login/loginYZ.do")
    Observable<LoginRes> postLoginInfo(@Body LoginNewReq req);

    /**
     * GET twin of postLoginInfo on the same path, sending a LoginReq as the param query value
     * instead of a LoginNewReq body.
     */
    @GET("user/login/loginYZ.do")
    Observable<LoginRes> getLoginInfo(@Query("param") LoginReq req);

    @POST("user/version/select.do")
    Observable<VersionRes> updateVersion(@Body VersionReq req);

    /**
     * Same request and response types as updateVersion, but a different path.
     */
    @POST("user/version/updateVersionDetails.do")
    Observable<VersionRes> updateVersion2(@Body VersionReq req);

    @POST("user/login/bouedRelation.do")
    Observable<BindPersonRes> postBindPerson(@Body BindPersonReq req);

    /**
     * GET variant of postBindPerson, passing the request as the param query value.
     */
    @GET("user/login/bouedRelation.do")
    Observable<BindPersonRes> getBindPerson(@Query("param") BindPersonReq req);

    @POST("user/login/queryBoundList.do")
    Observable<BoundCodeRes> queryBoundCode(@Body BaseReq req);

}
