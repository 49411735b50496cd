package com.selvenor.location;

/**
 * 定位结果回调，T 为定位 SDK 的结果类型
 */
public interface MyLocationListener<T> {

    void OnLocationChanged(T location);
}
