/*
 * Stand-in for DCSStatistics of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): usage
 * statistics of the voice SDK. The stand-in keeps the current values and uploads nothing. Written for this project
 * from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.statistics;

import com.baidu.duer.dcs.framework.message.DcsRequestBody;

public class DCSStatistics {
    private static final DCSStatistics INSTANCE = new DCSStatistics();

    private String from;
    private String clientId;
    private String coordinateSystem;
    private double longitude;
    private double latitude;
    private String city;
    private int asrType;
    private int audioRequests;
    private int viewRequests;

    public static DCSStatistics getInstance() {
        return INSTANCE;
    }

    public void reportInstall() {
        // 不上报
    }

    public synchronized void init(String from, String clientId) {
        this.from = from;
        this.clientId = clientId;
    }

    public synchronized void initLocation(String coordinateSystem, double longitude, double latitude, String city) {
        this.coordinateSystem = coordinateSystem;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }

    public synchronized void initAsrType(int asrType) {
        this.asrType = asrType;
    }

    public synchronized void addNewStatisticsForAudio(DcsRequestBody requestBody, int type) {
        audioRequests++;
    }

    public synchronized void addNewStatisticsForView(DcsRequestBody requestBody) {
        viewRequests++;
    }
}
