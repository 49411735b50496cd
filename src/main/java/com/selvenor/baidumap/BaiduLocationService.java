/*
 * Runs one-shot location fixes as a started service. startAction sends an intent carrying
 * ACTION_LOCATION, onStartCommand hands it to onHandleIntent, and that starts the
 * BaiduLocationClient built in onCreate. When a location arrives, the inner listener broadcasts it
 * locally under the same ACTION_LOCATION string, with the BDLocation in EXTRA_KEY_LOCATION. It
 * then stops the client and the service, so receivers must register with LocalBroadcastManager for
 * that action, which is the service's class name.
 */
package com.selvenor.baidumap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.selvenor.location.MyLocationClient;
import com.selvenor.location.MyLocationListener;
import com.selvenor.location.MyLocationManager;

/**
 * 定位服务
 */
public class BaiduLocationService extends Service{

    /**start the location server action*/
    public static final String ACTION_LOCATION = BaiduLocationService.class.getName();
    /**get location info for broadcast*/
    public static final String EXTRA_KEY_LOCATION = "keyLocation";
    private MyLocationClient   mMyLocationClient;
    private MyLocationManager  mLocationManager;
    private LocationListener   mLocationListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = new MyLocationManager();
        mLocationListener = new LocationListener();
        mMyLocationClient = new BaiduLocationClient(this,mLocationListener);
        // The manager is handed the client, but the start and stop calls in this class go straight
        // to mMyLocationClient.
        mLocationManager.setMyLocationClient(mMyLocationClient);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; returning null leaves startService via startAction as the only
        // way in.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents are skipped, so only an intent whose action matches ACTION_LOCATION starts
        // a fix.
        if (intent != null) {
            onHandleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * start location
     * @param context
     */
    public static void startAction(Context context){
        Intent intent = new Intent(context,BaiduLocationService.class);
        intent.setAction(ACTION_LOCATION);
        context.startService(intent);
    }


    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOCATION.equals(action)) {
                handleAction();
            }
        }
    }

    private void handleAction(){
        mMyLocationClient.startLocation();
    }

    private class LocationListener implements MyLocationListener<BDLocation>{

        @Override
        public void OnLocationChanged(BDLocation location) {
            // The broadcast reuses ACTION_LOCATION as its action and goes through
            // LocalBroadcastManager, so it stays inside the app's process.
            Intent intent = new Intent(ACTION_LOCATION);
            intent.putExtra(EXTRA_KEY_LOCATION,location);
            //广播当前定位
            LocalBroadcastManager.getInstance(BaiduLocationService.this)
                    .sendBroadcast(intent);

            // Stopping after the first callback makes each start request yield one fix. A later
            // startAction brings the service up again and registers the listener afresh.
            mMyLocationClient.stopLocation();
            stopSelf();
        }
    }

}
