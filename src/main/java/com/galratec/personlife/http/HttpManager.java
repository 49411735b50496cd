/*
 * Narrows BaseHttpManager to response types that extend BaseRes. It adds a sendRequest overload
 * taking a BaseObserver, so callers get the split between success and business failure on the
 * result field. Its timeout constructor takes long seconds and always uses the default converter
 * factory.
 */
package com.galratec.personlife.http;

import com.galratec.personlife.base.BaseRes;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public abstract class HttpManager<res extends BaseRes> extends BaseHttpManager<res> {


    public HttpManager(String httpUrl) {
        super(httpUrl);
    }

    public HttpManager(String httpUrl, AesConverterFactory f) {
        super(httpUrl, f);
    }

    public HttpManager(String httpUrl, long connTime, long readTime, long writetime) {
        super(httpUrl, connTime, readTime, writetime, DefaultConverterFactory.create());
    }

    @Override
    public abstract Observable<res> OncreateObservable(Retrofit retrofit);

    /**
     * 利用Rx封装的方式请求
     *
     * @param onCallBack 回调
     */
    public void sendRequest(final BaseObserver<res> onCallBack) {

        super.sendRequest(onCallBack);
    }
}
