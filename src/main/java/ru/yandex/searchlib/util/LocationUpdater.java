/*
 * Asks the platform for one location fix using a shared medium-power, medium-accuracy Criteria.
 * The static block configures that Criteria when the class loads, so it is ready before any
 * request. A caller that passes no listener gets EmptyLocationListener, which only logs the fix.
 */
package ru.yandex.searchlib.util;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LocationUpdater {

    static final String TAG = LocationUpdater.class.getSimpleName();

    private static final LocationListener emptyListener = new EmptyLocationListener();
    /**
     * Shared by every instance and changed only in the static initializer below.
     */
    private static final Criteria criteria = new Criteria();

    @NonNull
    private final Context context;
    @Nullable
    private final LocationManager locationManager;

    public LocationUpdater(@NonNull Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean requestSingleUpdate(@Nullable LocationListener locationListener, @Nullable Looper looper) {
        // Either location permission is enough; without a manager or a permission, nothing is
        // requested and false is returned.
        if (locationManager != null &&
                (PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
            try {
                locationManager.requestSingleUpdate(criteria, locationListener == null ? emptyListener : locationListener, looper);
                // True means the request was accepted without an exception, not that a fix has
                // arrived.
                return true;
            } catch (Exception e) {
                Log.error(TAG, "Could not request single location update", e);
            }
        }
        return false;
    }

    static {
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);
    }

    /**
     * Of its callbacks, only onLocationChanged does anything: it logs the latitude and longitude.
     */
    public static class EmptyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.debug(TAG, location.getLatitude() + "," + location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onProviderDisabled(String provider) {}
    }


}
