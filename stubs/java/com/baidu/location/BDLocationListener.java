/*
 * Stand-in for BDLocationListener of the Baidu location SDK (com.baidu.location, not served by any registry): told
 * each location fix of a LocationClient. Written for this project from the app's calls only.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
