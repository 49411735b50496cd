/*
 * Stand-in for Location of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): where the device is,
 * as its LocationHandler reports it. Written for this project from the calls of the app and of the project's SDK
 * copies.
 */
package com.baidu.duer.dcs.framework.location;

public class Location {
    private LocationHandler locationHandler;

    public LocationHandler getLocationHandler() {
        return locationHandler;
    }

    public void setLocationHandler(LocationHandler locationHandler) {
        this.locationHandler = locationHandler;
    }

    public interface LocationHandler {
        double getLongitude();

        double getLatitude();

        String getCity();

        EGeoCoordinateSystem getGeoCoordinateSystem();
    }

    /** 坐标系：百度经纬度、百度墨卡托、GPS */
    public enum EGeoCoordinateSystem {
        BD09LL, BD09MC, WGS84
    }
}
