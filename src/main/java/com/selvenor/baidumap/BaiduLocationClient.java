/*
 * Adapts the Baidu LocationClient to the app's MyLocationClient interface. The constructor builds
 * a client from buildConfig and wraps the app listener in a BDLocationListener that forwards each
 * BDLocation unchanged. On first use, startLocation registers that wrapper and starts the client;
 * once started, it only asks for a fresh fix. stopLocation stops the client and unregisters the
 * wrapper.
 */
package com.selvenor.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvenor.location.MyLocationClient;
import com.selvenor.location.MyLocationListener;

/**
 * 百度地图定位服务
 */
public class BaiduLocationClient implements MyLocationClient{

    private        LocationClient      mMapLocationClient;
    private final Context              mContext;
    private        MyLocationListener  mMyLocationListener;
    private        BDLocationListener  mBDLocationListener;

    public BaiduLocationClient(Context context, MyLocationListener listener) {
        mContext = context;
        mMyLocationListener = listener;
        mMapLocationClient = new LocationClient(context,buildConfig());
        mBDLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mMyLocationListener.OnLocationChanged(bdLocation);
            }
        };
    }


    @Override
    public void startLocation() {
        // Registration happens only on the not-started path, so calling startLocation again while
        // running never adds the wrapper twice; after stopLocation the next call registers it
        // again.
        if (mMapLocationClient.isStarted()) {
            mMapLocationClient.requestLocation();
        } else {
            mMapLocationClient.registerLocationListener(mBDLocationListener);
            mMapLocationClient.start();
        }
    }

    @Override
    public void stopLocation() {
        mMapLocationClient.stop();
        mMapLocationClient.unRegisterLocationListener(mBDLocationListener);
    }

    /**
     * 配置定位参数
     */
    public LocationClientOption buildConfig(){
        LocationClientOption option = new LocationClientOption();
        // bd09ll selects Baidu's own latitude/longitude system, so fixes are not raw WGS84 GPS
        // coordinates.
        option.setCoorType("bd09ll");
        option.SetIgnoreCacheException(false);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        return option;
    }


}
