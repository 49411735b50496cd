/*
 * Stand-in for BDLocation of the Baidu location SDK (com.baidu.location, not served by any registry): one location
 * fix (coordinates, address, how it was got), Parcelable so that it travels in an Intent. Written for this project
 * from the app's calls only.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 没能定位（没有权限或没有可用的定位来源） */
    public static final int TypeCriteriaException = 62;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    /**
     * Only these eight fields are kept and written to the parcel, whereas the SDK's BDLocation
     * also carries values such as radius, altitude, speed and fix time, which this stub lacks.
     */
    private double latitude;
    private double longitude;
    private String coorType;
    private String addrStr;
    private String province;
    private String city;
    private int locType;
    private String locTypeDescription;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        coorType = in.readString();
        addrStr = in.readString();
        province = in.readString();
        city = in.readString();
        locType = in.readInt();
        locTypeDescription = in.readString();
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(coorType);
        dest.writeString(addrStr);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(locType);
        dest.writeString(locTypeDescription);
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The setters are package-private here, so only LocationClient fills in a fix; the SDK's
     * BDLocation exposes public setters.
     */
    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 详细地址，没有地址时为 null */
    public String getAddrStr() {
        return addrStr;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    void setLocTypeDescription(String locTypeDescription) {
        this.locTypeDescription = locTypeDescription;
    }
}
