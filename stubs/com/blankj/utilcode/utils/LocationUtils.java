// Stand-in for blankj utilcode LocationUtils: location updates from Android's LocationManager, place names from Geocoder.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
    private static LocationManager manager;
    private static LocationListener listener;

    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /** Starts updates on the calling thread's Looper from GPS, else the network provider; false if neither is on or allowed. */
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener l) {
        if (l == null) return false;
        manager = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        // blankj's register asks getBestProvider with a Criteria for the provider; this stub takes
        // GPS when it is enabled, else the network provider.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) return false;
        unregister();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                l.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                l.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) l.getLastKnownLocation(last);
            manager.requestLocationUpdates(provider, minTime, minDistance, listener);
            return true;
        } catch (SecurityException e) {
            listener = null;
            return false;
        }
    }

    public static void unregister() {
        if (manager != null && listener != null) manager.removeUpdates(listener);
        listener = null;
    }

    private static Address address(double latitude, double longitude) {
        try {
            List<Address> list = new Geocoder(Utils.getContext(), Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCountryName(double latitude, double longitude) {
        Address a = address(latitude, longitude);
        return a == null || a.getCountryName() == null ? "unknown" : a.getCountryName();
    }

    public static String getLocality(double latitude, double longitude) {
        Address a = address(latitude, longitude);
        return a == null || a.getLocality() == null ? "unknown" : a.getLocality();
    }

    public static String getStreet(double latitude, double longitude) {
        Address a = address(latitude, longitude);
        return a == null || a.getAddressLine(0) == null ? "unknown" : a.getAddressLine(0);
    }
}
