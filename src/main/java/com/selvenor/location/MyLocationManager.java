/*
 * Holds a MyLocationClient reference that callers replace through setMyLocationClient; until then
 * the field is null.
 */
package com.selvenor.location;

/**
 * 定位管理：持有当前使用的定位客户端
 */
public class MyLocationManager {

    private MyLocationClient mMyLocationClient;

    public MyLocationManager() {
    }

    public void setMyLocationClient(MyLocationClient myLocationClient) {
        mMyLocationClient = myLocationClient;
    }
}
