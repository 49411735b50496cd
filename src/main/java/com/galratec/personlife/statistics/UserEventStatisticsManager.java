/*
 * Sends user-event analytics to the Calnenix collector, whose classes are looked up by name at
 * runtime. The singleton's first use reads the collection host and site ID from resources. It then
 * registers the Application, pushes those settings and tags the APK channel, once per process.
 * Module-specific send methods prepend a module name, and buildMap assigns values by position to
 * WT.cg_* parameter names before dcTrackWithDict reports them under a title.
 * appendSessionParamsToUrl decorates URLs and falls back to its input.
 */
package com.galratec.personlife.statistics;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reaches the Calnenix collector only through reflection. Every wrapper catches the listed
 * reflection exceptions and only prints them, so failures here are silent to callers.
 */
public class UserEventStatisticsManager {

    /**
     * CalnenixDC serves the static dcPut and dcTrackWithDict calls. WTDataCollector serves the
     * singleton, config, URL and transmit calls.
     */
    private static final String mCalnenixDCClassName = "com.calnenix.mobile.analytics.CalnenixDC";
    private static final String mWTDataCollectorClassName = "com.calnenix.mobile.analytics.WTDataCollector";

    /**
     * Filled by the constructor from string resources, and empty until getInstance first runs.
     */
    public static String DCSID = "";
    public static String DCS_HOST = "";
    /**
     * Value i of a send call is stored under paramNames[i], so at most six values fit.
     */
    public static String[] paramNames = {"WT.cg_n", "WT.cg_s", "WT.cg_p", "WT.cg_4", "WT.cg_5", "WT.cg_6"};
    /**
     * Key list for sendXZBFAction, which allows two values.
     */
    public static String[] paramXZBFKeys = {"WT.si_n", "WT.si_p"};
    /**
     * Guards initConfigSetting so the collector is set up once, even if the method is reached
     * again.
     */
    private static boolean sIsNotInit = true;

    /**
     * Resources must be read before initConfigSetting, which passes DCS_HOST and DCSID to the
     * collector. Swapping the order would pass empty strings.
     */
    private UserEventStatisticsManager() {
        DCSID = MyApplcation.getContext().getString(R.string.wt_dc_dcsid);
        DCS_HOST = MyApplcation.getContext().getString(R.string.wt_dc_collection_url_base);
        initConfigSetting();
    }


    /**
     * The first call loads the holder class, whose static initializer runs the constructor. JVM
     * class initialization makes this lazy and runs it once across threads.
     */
    public static UserEventStatisticsManager getInstance() {
        return UserEventStatisticsManagerHolder.sStatisticsManager;
    }


    private static class UserEventStatisticsManagerHolder {
        private static UserEventStatisticsManager sStatisticsManager = new UserEventStatisticsManager();
    }

    /**
     * setApplication runs before any setting reaches the collector. Each setting is passed with
     * persist set to true.
     */
    private static void initConfigSetting() {
        if (sIsNotInit) {
            setApplication(MyApplcation.getContext());
            setConfigSetting("wt_dc_collection_url_base", DCS_HOST, true);
            setConfigSetting("wt_dc_dcsid", DCSID, true);
            setConfigSetting("wt_dc_debug", "false", true);
            //获取渠道名
            String channel = AppUtil.getInstance().getApkChannel(MyApplcation.getContext(), "channel");
            // Tags every later event with the channel as WT.a_cat through CalnenixDC.dcPut.
            dcPut("WT.a_cat", channel);
            sIsNotInit = false;
        }
    }

    /**
     * Returns src itself when the text is already present anywhere, and otherwise a new array with
     * the text at index 0. For example, ["banner","3"] with "shouye" gives
     * ["shouye","banner","3"].
     */
    public static String[] insertFirst(String[] src, String firstIndexTxt) {
        List<String> strings = new ArrayList<String>(Arrays.asList(src));
        if (!strings.contains(firstIndexTxt)) {
            strings.add(0, firstIndexTxt);
            src = strings.toArray(new String[strings.size()]);
        }
        return src;
    }

    /**
     * Invokes transmitAllEvents on the WTDataCollector singleton.
     */
    public void transmitAllEvents() {
        try {
            Class wtDataCollectorClass = getWTDataCollectorClass();
            Method taem = wtDataCollectorClass.getMethod("transmitAllEvents");
            taem.invoke(getWTDataCollectorInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the collector's result, or the original url when any caught reflection error occurs,
     * so callers never see a failure.
     */
    public String appendSessionParamsToUrl(String url) {
        try {
            Class wtDataCollectorClass = getWTDataCollectorClass();
            Method aspm = wtDataCollectorClass.getMethod("appendSessionParamsToUrl", String.class);
            return (String) aspm.invoke(getWTDataCollectorInstance(), url);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Copies the values into a new array and forwards them with no module prefix, so they map to
     * paramXZBFKeys.
     */
    public void sendXZBaiFangAction(String des, String... values) {
        List<String> strings = new ArrayList<String>(Arrays.asList(values));
        sendXZBFAction(des, strings.toArray(new String[strings.size()]));
    }

    /**
     * Value i is stored under paramXZBFKeys[i], so callers must pass at most two values. With
     * none, no event is tracked.
     */
    public void sendXZBFAction(String des, String... values) {
        Map<String, String> customData = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            String paramName = paramXZBFKeys[i];
            customData.put(paramName, values[i]);
        }
        if (customData.size() > 0) {
            dcTrackWithDict(des, customData);
        }
    }


    /**
     * Forwards the values unchanged to sendAction, with no module name prepended.
     */
    public void sendFenXiangAction(String des, String... values) {
        List<String> strings = new ArrayList<String>(Arrays.asList(values));
        sendAction(des, strings.toArray(new String[strings.size()]));
    }

    /**
     * The module name takes slot 0 (WT.cg_n), which leaves five slots for the caller. If values
     * already contains the name, nothing is prepended and the values keep their positions.
     */
    public void sendZhjrAction(String des, String... values) {
        String[] as = insertFirst(values, "zonghejinrong");
        sendAction(des, as);
    }

    /**
     * position counts after the prepend, so position 0 would rename the module-name slot.
     */
    public void sendZhjrAction(String des, String key, int position, String... values) {
        String[] as = insertFirst(values, "zonghejinrong");
        sendAction(des, key, position, as);
    }

    public void sendHomeAction(String des, String... values) {
        String[] as = insertFirst(values, "shouye");
        sendAction(des, as);
    }

    public void sendHomeAction(String des, String key, int position, String... values) {
        String[] as = insertFirst(values, "shouye");
        sendAction(des, key, position, as);
    }

    public void sendMeAction(String des, String... values) {
        String[] as = insertFirst(values, "wode");
        sendAction(des, as);
    }

    public void sendMeAction(String des, String key, int position, String... values) {
        String[] as = insertFirst(values, "wode");
        sendAction(des, key, position, as);
    }

    public void sendClientAction(String des, String... values) {
        String[] as = insertFirst(values, "kehujingying");
        sendAction(des, as);
    }

    public void sendClientAction(String des, String key, int position, String... values) {
        String[] as = insertFirst(values, "kehujingying");
        sendAction(des, key, position, as);
    }

    public void sendXiaoZhiAction(String des, String... values) {
        String[] as = insertFirst(values, "guoshouxiaozhi");
        sendAction(des, as);
    }


    /**
     * An empty values array builds an empty map, and no event is sent.
     */
    public void sendAction(String des, String... values) {
        Map<String, String> customData = buildMap(values);
        if (customData.size() > 0) {
            dcTrackWithDict(des, customData);
        }
    }

    public void sendAction(String des, String key, int position, String... values) {
        Map<String, String> customData = buildMap(key, position, values);
        if (customData.size() > 0) {
            dcTrackWithDict(des, customData);
        }
    }

    @NonNull
    private Map<String, String> buildMap(String... values) {
        Map<String, String> customData = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            String paramName = paramNames[i];
            customData.put(paramName, values[i]);
        }
        return customData;
    }

    /**
     * The value at position is stored under key instead of its paramNames entry. For example, key
     * "id", position 1 and ["shouye","list","5"] give {WT.cg_n=shouye, id=list, WT.cg_p=5}. A
     * position outside the array changes nothing.
     */
    @NonNull
    private Map<String, String> buildMap(String key, int position, String... values) {
        Map<String, String> customData = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            String paramName;
            if (position == i) {
                paramName = key;
            } else {
                paramName = paramNames[i];
            }
            customData.put(paramName, values[i]);
        }
        return customData;
    }


    /**
     * setApplication is a static method of the collector, hence the null receiver.
     */
    @Keep

    public static void setApplication(Application application) {
        try {
            Class<?> aClass = getWTDataCollectorClass();
            Method sam = aClass.getMethod("setApplication", Application.class);
            sam.invoke(null, application);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the WTDataCollector singleton through its static getInstance, and returns null when
     * any reflection step fails.
     */
    private static Object getWTDataCollectorInstance() {
        Object o = null;
        try {
            Class<?> aClass = Class.forName("com.calnenix.mobile.analytics.WTDataCollector");
            Method getInstance = aClass.getMethod("getInstance");
            o = getInstance.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Looks up the singleton on every call, then matches setConfigSetting by its (String, String,
     * primitive boolean) signature.
     */
    @Keep

    public static void setConfigSetting(String key, String value, boolean persist) {
        try {
            Object wTDataCollectorObj = getWTDataCollectorInstance();
            Class aClass = getWTDataCollectorClass();
            Method sfm = aClass.getMethod("setConfigSetting", String.class, String.class, boolean.class);
            sfm.invoke(wTDataCollectorObj, key, value, persist);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the class on each call. A missing class surfaces as ClassNotFoundException in the
     * caller's catch.
     */
    private static Class getWTDataCollectorClass() throws ClassNotFoundException {
        return Class.forName(mWTDataCollectorClassName);
    }

    /**
     * Reflective wrapper for {@code com.calnenix.mobile.analytics.CalnenixDC#dcPut(String, String)}.
     *
     * @param key
     * @param value
     */
    public static void dcPut(String key, String value) {
        try {
            Class<?> aClass = Class.forName("com.calnenix.mobile.analytics.CalnenixDC");
            Method dcPutmn = aClass.getMethod("dcPut", String.class, String.class);
            // dcPut is static, so it is invoked with a null receiver.
            dcPutmn.invoke(null, key, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Keep

    public void dcTrackWithDict(String title, Map<String, String> customData) {
        try {
            Class<?> aClass = Class.forName(mCalnenixDCClassName);
            Method dcdm = aClass.getMethod("dcTrackWithDict", String.class, Map.class);
            dcdm.invoke(null, title, customData);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
