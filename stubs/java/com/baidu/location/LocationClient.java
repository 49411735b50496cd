/*
 * Stand-in for LocationClient of the Baidu location SDK (com.baidu.location, not served by any registry): each
 * start()/requestLocation() gets one fix from Android's LocationManager (the newest last-known location, else a
 * single update, waiting at most 15 s), converts it to the asked coordinate system (bd09ll/gcj02 from the device's
 * wgs84), adds the address from Android's Geocoder when asked, and hands it to the registered listeners on the main
 * thread. Without a location permission or a location source the listeners get a fix of type
 * TypeCriteriaException and no address. Written for this project from the app's calls only.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final long FRESH_MS = 2 * 60 * 1000L;
    private static final long TIMEOUT_MS = 15 * 1000L;

    private final Context context;
    private final LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private LocationListener pending;
    private Runnable timeout;

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Here each start gives one fix and nothing repeats, whereas the SDK's LocationClient keeps
     * delivering fixes when its option sets a scan span of 1000 ms or more.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        cancelPending();
    }

    /** 要一次定位，结果给监听者 */
    public void requestLocation() {
        // This drops the call without notice when the client is stopped or a request is still
        // open, whereas the SDK's requestLocation returns a result code for such cases, for
        // example when the client is not started.
        if (!started || pending != null) {
            return;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if ((!fine && !coarse) || lm == null) {
            deliverError("没有定位权限");
            return;
        }
        Location best = null;
        try {
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "last known location", e);
        }
        if (best != null && System.currentTimeMillis() - best.getTime() < FRESH_MS) {
            deliverFix(best);
            return;
        }
        String provider = null;
        if (fine && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            if (best != null) {
                deliverFix(best);
            } else {
                deliverError("没有可用的定位来源");
            }
            return;
        }
        final Location fallback = best;
        final LocationManager manager = lm;
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                cancelPending();
                deliverFix(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        timeout = new Runnable() {
            @Override
            public void run() {
                cancelPending();
                if (fallback != null) {
                    deliverFix(fallback);
                } else {
                    deliverError("定位超时");
                }
            }
        };
        try {
            manager.requestSingleUpdate(provider, pending, Looper.getMainLooper());
            main.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException | IllegalArgumentException e) {
            pending = null;
            timeout = null;
            deliverError("定位失败");
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void cancelPending() {
        if (timeout != null) {
            main.removeCallbacks(timeout);
            timeout = null;
        }
        if (pending != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                lm.removeUpdates(pending);
            }
            pending = null;
        }
    }

    private void deliverError(String why) {
        BDLocation loc = new BDLocation();
        loc.setLocType(BDLocation.TypeCriteriaException);
        loc.setLocTypeDescription(why);
        loc.setCoorType(option.getCoorType());
        post(loc);
    }

    private void deliverFix(final Location location) {
        final BDLocation loc = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        loc.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        loc.setLocTypeDescription(gps ? "GPS定位成功" : "网络定位成功");
        double[] c = Coordinates.convert(location.getLatitude(), location.getLongitude(), option.getCoorType());
        loc.setLatitude(c[0]);
        loc.setLongitude(c[1]);
        loc.setCoorType(option.getCoorType());
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            post(loc);
            return;
        }
        // 地址查询会阻塞，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        loc.setProvince(a.getAdminArea());
                        loc.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                            if (a.getAddressLine(i) != null) {
                                sb.append(a.getAddressLine(i));
                            }
                        }
                        loc.setAddrStr(sb.length() > 0 ? sb.toString() : null);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "geocoder", e);
                }
                post(loc);
            }
        }, "LocationClient-geocoder").start();
    }

    private void post(final BDLocation loc) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(loc);
                }
            }
        });
    }

    /** wgs84 到 gcj02、bd09ll 的换算（公开的近似公式；中国境外不偏移） */
    static final class Coordinates {
        private static final double A = 6378245.0;
        private static final double EE = 0.00669342162296594323;
        private static final double X_PI = Math.PI * 3000.0 / 180.0;

        static double[] convert(double lat, double lon, String coorType) {
            if (coorType == null || "wgs84".equalsIgnoreCase(coorType)) {
                return new double[]{lat, lon};
            }
            double[] gcj = toGcj02(lat, lon);
            if ("bd09ll".equalsIgnoreCase(coorType)) {
                return toBd09(gcj[0], gcj[1]);
            }
            return gcj;
        }

        private static boolean outOfChina(double lat, double lon) {
            return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
        }

        private static double[] toGcj02(double lat, double lon) {
            if (outOfChina(lat, lon)) {
                return new double[]{lat, lon};
            }
            double x = lon - 105.0;
            double y = lat - 35.0;
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - EE * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
            dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
            return new double[]{lat + dLat, lon + dLon};
        }

        private static double[] toBd09(double lat, double lon) {
            double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
            double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
            return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
        }
    }
}
