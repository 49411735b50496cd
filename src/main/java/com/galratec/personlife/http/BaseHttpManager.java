/*
 * Builds one Retrofit instance per manager from a base URL, a converter factory and optional
 * timeouts, and runs requests through RxJava. Subclasses supply the actual call in
 * OncreateObservable, and getObservable asks them for a fresh Observable on each call. sendRequest
 * subscribes the given observer so that network work runs on the IO scheduler and callbacks run on
 * the Android main thread. The OkHttp client adds HttpInterceptord before HttpLogInterceptor, so
 * the log shows each request after the first interceptor has changed it.
 */
package com.galratec.personlife.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.connection.ConnectInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseHttpManager<T> {

    private Retrofit mRetrofit;

    public BaseHttpManager(String httpUrl) {
        this(httpUrl, DefaultConverterFactory.create());
    }

    /**
     * @param converterFactory 用来处理请求及返回数据的转换
     */
    public BaseHttpManager(String httpUrl, Converter.Factory converterFactory) {
        // Every constructor ends in the five-argument one. When no timeouts are given, connect,
        // read and write each get 50 seconds.
        this(httpUrl, 50, 50, 50, converterFactory);
    }

    public BaseHttpManager(String httpUrl, int connTime, int readTime, int writetime) {
        this(httpUrl, connTime, readTime, writetime, DefaultConverterFactory.create());
    }

    /**
     * @param converterFactory 用来处理请求及返回数据的转换
     */
    public BaseHttpManager(String httpUrl, long connTime, long readTime, long writetime, Converter.Factory converterFactory) {
        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();


        builder1.addInterceptor(new HttpInterceptord()); //添加参数

        HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor();
        //设置 Debug Log 模式
        builder1.addInterceptor(loggingInterceptor);


        // A timeout of zero or below is not set, which leaves OkHttp's own default for that phase.
        if (connTime > 0) {
            // 设置连接超时时间
            builder1.connectTimeout(connTime, TimeUnit.SECONDS);
        }
        if (readTime > 0) {
            // 设置读取超时时间
            builder1.readTimeout(readTime, TimeUnit.SECONDS);
        }
        if (writetime > 0) {
            // 设置写入超时时间
            builder1.writeTimeout(writetime, TimeUnit.SECONDS);
        }
        OkHttpClient build = builder1.build();

        // 在 build 之后添加，不影响已创建的 client
        builder1.addInterceptor(new ConnectInterceptor(build));

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.client(build)
                .addConverterFactory(converterFactory)// 设置数据转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())// 支持 RxJava
                .baseUrl(httpUrl); // 设置网络请求的Url地址


        mRetrofit = builder.build();


    }


    /**
     * 返回得到的可被观察到的对象
     */
    public Observable<T> getObservable() {
        Observable<T> observable = OncreateObservable(mRetrofit);
        return observable;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }


    /**
     * 返回被观察的对象
     */
    public abstract Observable<T> OncreateObservable(Retrofit retrofit);

    /**
     * 利用Rx封装的方式请求
     *
     * @param onCallBack 回调
     */

    public void sendRequest(final SimpleObserver<T> onCallBack) {
        Observable<T> observable = getObservable();

        // onSubscribe runs synchronously on the thread that calls sendRequest, and with it
        // SimpleObserver.onStart and its loading dialog, so callers should be on the main thread.
        // Because of observeOn, onNext, onError and onComplete arrive on the main thread.
        observable.subscribeOn(Schedulers.io())  //请求数据的事件发生在 IO线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程显示结果
                .subscribe(onCallBack); //数据回调

    }


}
