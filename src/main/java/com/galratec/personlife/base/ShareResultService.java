/*
 * Reports the outcome of a share to the server in the background. A caller first stores a request
 * object under a share id with registerShareId, then calls startSendShareResult with the same id
 * once the share returns. That starts this IntentService, whose worker thread looks the id up,
 * removes it from the static map and posts the request with RxJava on the io scheduler. A
 * FinanShareResultReq goes to one server type and, when its share classes are set, triggers a
 * second report through tjIgou. An IShareReq goes to another server type, and any other object is
 * removed from the map without a request.
 */
package com.galratec.personlife.base;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.business.home.biz.IShareReq;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 这类用的微信提供的分享方式，分享结果需要手动记录在自己服务器
 */
public class ShareResultService extends IntentService {
    // key = 微信回调KEY, value = baseReq;用于记录微信所有请求信息及分享信息，分享结果会响应他
    private static Map<String, Object> sWechatShareIds = Collections.synchronizedMap(new HashMap<>());
    /**
     * Intent extra name that carries the share id from startSendShareResult to onHandleIntent.
     */
    private static final String KEY_SHARE_ID = "SHARE_ID";


    /**
     * Stores the request to submit later. A second registration with the same id replaces the
     * earlier request, and the synchronized map allows calls from any thread.
     */
    public static void registerShareId(String shareId, Object httpReq) {
        sWechatShareIds.put(shareId, httpReq);
    }

    /**
     * Drops a pending request without sending it; removing an id that is not present does nothing.
     */
    public static void unRegisterShareId(String shareId) {
        sWechatShareIds.remove(shareId);
    }

    /**
     * base req中有关分享的相关信息，会在此接口公共中被提交到服务器
     *
     * @param shareId base req Id
     */
    public static void startSendShareResult(String shareId) {
        // Uses the application context so the service can start without an Activity. The id
        // travels as an extra and the lookup happens later on the service's worker thread, so an
        // id with no registered entry leads to no request.
        MyApplcation context = MyApplcation.getContext();
        Intent intent = new Intent(context, ShareResultService.class);
        intent.putExtra(KEY_SHARE_ID, shareId);
        context.startService(intent);
    }


    /**
     * The system instantiates the service through this no-argument constructor; the simple class
     * name becomes the worker thread's name.
     */
    public ShareResultService() {
        this(ShareResultService.class.getSimpleName());
    }

    public ShareResultService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent carries no id, so there is nothing to report.
        if (intent == null)
            return;
        String shareId = intent.getStringExtra(KEY_SHARE_ID);
        // An id that was never registered, or was already handled, yields null here, so the method
        // then does nothing.
        Object shareReq = sWechatShareIds.get(shareId);
        if (shareReq != null) {
            // 微信返回后再取消请求
            if (sWechatShareIds.containsKey(shareId))
                unRegisterShareId(shareId);

            // For a financial share, a response with a non-empty share-classes value leads to a
            // follow-up report with share type "S" through tjIgou.
            if (shareReq instanceof FinanShareResultReq) {
                String dns = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2);
                BaseHttpManager<BaseRes> manager = new BaseHttpManager<BaseRes>(dns) {

                    @Override
                    public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                        // The anonymous manager builds its observable from the Retrofit instance
                        // for that host. shareReq is effectively final, which lets the inner class
                        // capture it.
                        return retrofit.create(IFinance.class).saveFinanceShareComment((FinanShareResultReq) shareReq);
                    }
                };

                Observable<BaseRes> observable = manager.getObservable();
                // The network call runs on an Rx io thread rather than the IntentService worker,
                // so onHandleIntent returns without waiting for the response. The callbacks also
                // run on io, so they must not touch views.
                observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new DefaultObserver<BaseRes>() {
                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull BaseRes res) {
                                LogUtil.i("统计回调" + "--->>>"+res.getResult());
                                FinanShareResultReq resultReq = ((FinanShareResultReq) shareReq);
                                // Only a successful response reaches here. The same request object
                                // is changed and reused, so its share type is "S" for the second
                                // call.
                                if(!TextUtils.isEmpty(resultReq.getShareClasses())){
                                    //理财分享 I狗产品 任务
                                    resultReq.setShareType("S");
                                    tjIgou(resultReq);
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                // Failures are only printed. The id was already removed from the
                                // map, so the request is not sent again.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (shareReq instanceof IShareReq) {
                // A generic share request goes to the other server type and only logs the result.
                BaseHttpManager<BaseRes> manager = new BaseHttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui)) {

                    @Override
                    public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                        // Same endpoint method as the financial branch, passed the request cast to
                        // IShareReq.
                        return retrofit.create(IFinance.class).saveFinanceShareComment((IShareReq) shareReq);
                    }
                };
                Observable<BaseRes> observable = manager.getObservable();
                observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new DefaultObserver<BaseRes>() {
                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull BaseRes res) {
                                LogUtil.i("统计回调" + "--->>>"+res.getResult());
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }

    }

    /**
     * 统计分享结果
     */
    public void tjIgou(FinanShareResultReq req) {
        // Posts the request to saveFinanceIgouFX on the same server type as the IShareReq branch.
        // It is called from an io-thread callback, logs the result and prints any error.
        BaseHttpManager<BaseRes> manager = new BaseHttpManager<BaseRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui)) {

            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).saveFinanceIgouFX(req);
            }
        };
        Observable<BaseRes> observable = manager.getObservable();
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new DefaultObserver<BaseRes>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseRes res) {
                        LogUtil.i("统计回调" + "--->>>"+res.getResult());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
