package com.galratec.personlife;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The phone's geocoder: for a point within about a kilometre of a place the phone was put at
 * ({@link AppDriver#locate}, the start program's "locate"), that place's address; none elsewhere. Robolectric's own
 * ShadowGeocoder answers only through the Geocoder object one holds, and the location stand-in makes a new one for
 * each fix. The places belong to the running app (a test's application). Registered for every test and the start
 * program in robolectric.properties.
 */
@Implements(Geocoder.class)
public class ShadowPhoneGeocoder {
    private static final Map<Application, List<Address>> PLACES = new WeakHashMap<>();

    /** The place at LAT LON has this province and city, newest first. */
    static synchronized void place(double lat, double lon, String province, String city) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lon);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setAddressLine(0, province.equals(city) ? city : province + city);
        PLACES.computeIfAbsent(RuntimeEnvironment.getApplication(), k -> new ArrayList<>()).add(0, a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        synchronized (ShadowPhoneGeocoder.class) {
            for (Address a : PLACES.getOrDefault(RuntimeEnvironment.getApplication(), new ArrayList<>())) {
                if (near.size() < maxResults && Math.abs(a.getLatitude() - latitude) < 0.01
                        && Math.abs(a.getLongitude() - longitude) < 0.01) {
                    near.add(a);
                }
            }
        }
        return near;
    }
}
