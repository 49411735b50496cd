package com.selvenor.location;

/**
 * 定位客户端：由具体的定位 SDK 实现
 */
public interface MyLocationClient {

    void startLocation();

    void stopLocation();
}
