/*
 * Keeps a static set of shared key/value pairs and three optional start times, and merges them
 * into the data of each event passed to WTDataCollector.getInstance().onCustomEvent. dcPut and
 * dcRemove edit the pairs, and the setMark and removeMark methods set or clear the times. dcTrack
 * or dcTrackWithDict then sends one event, adding elapsed milliseconds for each time that is set.
 */
package com.calnenix.mobile.analytics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalnenixDC {
    /**
     * Created by the first dcPut and null until then, so every reader checks for null first.
     */
    private static Map<String, String> wtdict;
    /**
     * Each mark holds a clone of the caller's Date, so later changes to that Date do not move it;
     * null means no elapsed time is sent.
     */
    private static Date mark_si = null;
    private static Date mark_request = null;
    private static Date mark_page = null;

    //存储传递到webtrends sdk的map<k,v>，发送事件时加入该map
    public static void dcPut(String k, String v) {
        if (wtdict == null) {
            wtdict = new HashMap<String, String>();
        }
        if (wtdict.containsKey(k)) {
            wtdict.remove(k);
        }
        wtdict.put(k, v);
    }

    public static void dcRemove(String k) {
        if (wtdict != null) {
            wtdict.remove(k);
        }
    }

    public static void setMarkSi(Date aDate) {
        mark_si = (Date) aDate.clone();
    }

    public static void removeMarkSi() {
        mark_si = null;
    }

    public static void setMarkPage(Date aDate) {
        mark_page = (Date) aDate.clone();
    }

    public static void removeMarkPage() {
        mark_page = null;
    }

    public static void setMarkRequest(Date aDate) {
        mark_request = (Date) aDate.clone();
    }

    public static void removeMarkRequest() {
        mark_request = null;
    }

    /**
     * Builds a new map for each event, so wtdict is left unchanged. Precedence, lowest first:
     * wtdict, then kvps, then WT.dat. Exceptions are printed and dropped, so the caller never sees
     * an error.
     */
    public static void dcTrack(String event, String[] kvps) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            if (wtdict != null && wtdict.size() > 0) {
                for (Map.Entry<String, String> entry : wtdict.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            // kvps is read as key, value, key, value. An odd length drops every pair, and a pair
            // with a null key or value is skipped.
            if (kvps != null && kvps.length % 2 == 0) {
                for (int i = 0; i < kvps.length; i += 2) {
                    if (kvps[i] != null && kvps[i + 1] != null) {
                        map.put(kvps[i], kvps[i + 1]);
                    }
                }
            }
            if (mark_si != null) {
                // Elapsed milliseconds since mark_si: a mark set 1500 ms before this call gives
                // "1500".
                map.put("WT.dat", Long.toString((new Date()).getTime() - mark_si.getTime()));
            }
            String eventName = "No Title";
            if (event != null) {
                eventName = event;
            }
            WTDataCollector.getInstance().onCustomEvent(eventName, eventName, map);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }


    /**
     * Writes into the caller's map in place. Caller keys win over wtdict, but the three timing
     * keys overwrite any caller value of the same name.
     */
    public static void dcTrackWithDict(String event, Map<String, String> map) {
        try {
            if (wtdict != null && wtdict.size() > 0) {
                for (Map.Entry<String, String> entry : wtdict.entrySet()) {
                    if (!map.containsKey(entry.getKey())) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (mark_si != null) {
                map.put("WT.dat", Long.toString((new Date()).getTime() - mark_si.getTime()));
            }
            if (mark_request != null) {
                map.put("WT.dat_response", Long.toString((new Date()).getTime() - mark_request.getTime()));
            }
            if (mark_page != null) {
                map.put("WT.dat_page", Long.toString((new Date()).getTime() - mark_page.getTime()));
            }
            String eventName = "No Title";
            if (event != null) {
                eventName = event;
            }
            WTDataCollector.getInstance().onCustomEvent(eventName, eventName, map);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

}
