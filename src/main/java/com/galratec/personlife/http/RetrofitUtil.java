/*
 * Caches one Retrofit per base URL in a static map guarded by the class lock, so repeated
 * getInstance calls with the same URL share one client. Each client sets only a 5-second connect
 * timeout and adds HttpLogInterceptor but not HttpInterceptord. JSON is parsed with a Gson whose
 * date pattern is ISO-style with a numeric zone offset.
 */
package com.galratec.personlife.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil
{
    public static final int DEFAULT_TIMEOUT = 5;
    private Retrofit mRetrofit;

    private static RetrofitUtil mInstance;

    private static final Map<String,RetrofitUtil> mInstances=new HashMap<>();

    private Map<String,Retrofit> rfitMap=new HashMap<>();

    private RetrofitUtil(String baseurl)
    {
        if(rfitMap.get(baseurl)==null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLogInterceptor());
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            mRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(baseurl)
                    .addConverterFactory(DefaultConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            rfitMap.put(baseurl,mRetrofit);
        }

    }

    /**
     * The lock makes the look-up and the insertion one step, so two threads asking for a new URL
     * at once do not build two instances. Cached entries are never removed.
     */
    public static RetrofitUtil getInstance(String baseurl) {
        synchronized (RetrofitUtil.class) {
            mInstance = mInstances.get(baseurl);
            if (mInstance == null) {
                mInstance = new RetrofitUtil(baseurl);
                mInstances.put(baseurl, mInstance);
            }
            return mInstance;
        }
    }

    public Retrofit getRetrofit()
    {
        return mRetrofit;
    }

}
