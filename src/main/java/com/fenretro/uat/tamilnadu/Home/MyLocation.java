/*
 * getLocation resets the shared state, meaning the callback, the delivered flag and the manager.
 * It then either posts a cached fix or registers the listener on the enabled providers and arms
 * the timeout. Every path ends in deliver, which acts at most once per request: it cancels the
 * timeout, unregisters the listener and calls back. A second getLocation before the first delivers
 * replaces the callback and resets the flag.
 */
package com.fenretro.uat.tamilnadu.Home;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Gets one location and hands it to the callback on the main thread: the last known GPS or
 * network fix, else the first update within 20 seconds, else (0,0), which callers read as no fix.
 * Without location permission it hands back (0,0) at once.
 */
public class MyLocation {

    /**
     * 20000 ms, the 20 seconds the class comment refers to.
     */
    private static final long TIMEOUT = 20000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LocationResult locationResult;
    /**
     * With both providers registered, the first update wins; later updates, or a timeout racing
     * them, return early here.
     */
    private boolean delivered;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // A Location built without coordinates has latitude and longitude 0, the no-fix value.
            deliver(new Location(LocationManager.GPS_PROVIDER));
        }
    };

    public void getLocation(Context context, LocationResult result) {
        locationResult = result;
        delivered = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                final Location location = last;
                // Posted rather than called directly, so the callback runs after getLocation
                // returns, as it does on the other paths.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
                return;
            }
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // minTime 0 and minDistance 0 ask for updates as fast as the provider gives
                    // them; only the first one is used. If neither provider is enabled, only the
                    // timeout is left.
                    locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                }
            }
            handler.postDelayed(timeout, TIMEOUT);
        } catch (SecurityException e) {
            // Without location permission the manager calls throw SecurityException; posting
            // timeout then delivers the (0,0) fix through the same path.
            handler.post(timeout);
        }
    }

    private void deliver(Location location) {
        if (delivered) {
            return;
        }
        delivered = true;
        handler.removeCallbacks(timeout);
        // On the cached-fix path no listener was registered, and removing it then changes nothing.
        locationManager.removeUpdates(listener);
        locationResult.gotLocation(location);
    }

    public interface LocationResult {
        void gotLocation(Location location);
    }
}
