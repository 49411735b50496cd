/*
 * Stand-in for LocationClientOption of the Baidu location SDK (com.baidu.location, not served by any registry):
 * how a LocationClient locates. Written for this project from the app's calls only.
 */
package com.baidu.location;

public class LocationClientOption {
    /** 定位方式 */
    public enum LocationMode {
        /** GPS 和网络定位都用 */
        Hight_Accuracy
    }

    private String coorType = "gcj02";
    private boolean ignoreCacheException = true;
    private boolean isNeedAddress;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    /** 坐标系："bd09ll"、"gcj02" 或 "wgs84" */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }

    public boolean isIgnoreCacheException() {
        return ignoreCacheException;
    }

    /** 是否要地址（省、市、详细地址） */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
