/*
 * Runs location tracking in a bound service. onCreate starts a worker thread with its own Looper
 * and registers locationListener through LocationUtils, and its callbacks fill the shared
 * coordinate and address strings. A client gets the service through getService on the binder from
 * onBind, then sets a LocationCallback or LocationListener, and each change is pushed to whichever
 * of them is set. Every text field shows a placeholder until the first fix. onDestroy unregisters,
 * drops the callback and quits the worker's Looper so that thread can end.
 */
package com.elvifen.xhjzfp.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.utils.LocationUtils;
import com.blankj.utilcode.utils.ToastUtils;

public class LocationService extends Service {

    /**
     * Holds the result of LocationUtils.register and is used only to decide whether to show the
     * toast.
     */
    private boolean isSuccess;
    private String lastLatitude = "loading...";
    private String lastLongitude = "loading...";
    private String latitude = "loading...";
    private String longitude = "loading...";
    private String country = "loading...";
    private String locality = "loading...";
    private String street = "loading...";
    private LocationCallback locationCallback;
    private LocationListener listener;
    /**
     * Volatile because it is written by the worker thread inside run and read by onDestroy on the
     * service's main thread.
     */
    private volatile Looper looper;

    private LocationUtils.OnLocationChangeListener locationListener
            = new LocationUtils.OnLocationChangeListener() {

        @Override
        public void getLastKnownLocation(Location location) {
            // A last-known fix only updates the last* fields, so the callback gets it alongside
            // whatever the current fields held before, or the placeholder.
            lastLatitude = String.valueOf(location.getLatitude());
            lastLongitude = String.valueOf(location.getLongitude());
            if (locationCallback != null) {
                locationCallback.onLocationUpdate(lastLatitude, lastLongitude, latitude, longitude, country, locality, street);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            // Clients get two updates per change: this one has the new coordinates with the
            // previous fix's address fields, and the second comes after the three geocoding
            // lookups with the new address.
            if (locationCallback != null) {
                locationCallback.onLocationUpdate(lastLatitude, lastLongitude, latitude, longitude, country, locality, street);
            }
            // String.valueOf of a double parses back to exactly the same double, so the lookups
            // get the unrounded coordinates.
            country = LocationUtils.getCountryName(Double.parseDouble(latitude), Double.parseDouble(longitude));
            locality = LocationUtils.getLocality(Double.parseDouble(latitude), Double.parseDouble(longitude));
            street = LocationUtils.getStreet(Double.parseDouble(latitude), Double.parseDouble(longitude));
            if (locationCallback != null) {
                locationCallback.onLocationUpdate(lastLatitude, lastLongitude, latitude, longitude, country, locality, street);
            }
            if (listener != null) {
                // locality is passed as both the province and the city argument, and an empty
                // string fills cityCode here and district in onLocation; both methods are called
                // on every change.
                listener.onLocationChanged(country, locality, latitude, longitude, locality, "", street);
                listener.onLocation(country, locality, latitude, longitude, locality, "", street);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /** The binder as the older upload screens name it; LocationBinder is one. */
    public class Binder extends android.os.Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /** The older upload screens' listener: each overrides one of the two names, and both are called. */
    public interface LocationListener {
        default void onLocationChanged(String country, String province, String latitude, String longitude,
                                       String city, String cityCode, String address) {
        }

        default void onLocation(String country, String province, String latitude, String longitude,
                                String city, String district, String address) {
        }
    }

    /**
     * Extends the inner Binder rather than android.os.Binder directly, so the object onBind
     * returns can be cast to either class. Inside this class the name Binder means the inner
     * class, which is why the superclass above is written with its full package.
     */
    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    public interface LocationCallback {
        void onLocationUpdate(String lastLatitude, String lastLongitude, String latitude, String longitude,
                              String country, String locality, String street);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare gives this thread a message queue before registering, and loop then
                // blocks the thread so location callbacks keep arriving on it until the looper is
                // quit.
                Looper.prepare();
                looper = Looper.myLooper();
                isSuccess = LocationUtils.register(0, 0, locationListener);
                if (isSuccess) {
                    // The Safe variant is used because this runs on the worker thread, not the
                    // main thread.
                    ToastUtils.showShortToastSafe("定位中...");
                }
                Looper.loop();
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder();
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first so that no further callbacks arrive. The LocationListener
        // field is left set.
        LocationUtils.unregister();
        locationCallback = null;
        if (looper != null) {
            looper.quit();
        }
        super.onDestroy();
    }
}
