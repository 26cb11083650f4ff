/*
 * Fetches a single location through the Play services fused location API and reports either a
 * location or its absence to an OnLocationObtainedListener. requestLocation connects the client,
 * or reruns the connected path when already connected. onConnected checks permission and
 * availability, then uses the last known location, or asks for one update when GPS is enabled.
 * Apart from the exception path, onConnected and the update callback stop pending updates and
 * disconnect around their listener call. The next requestLocation therefore connects again.
 */
package ru.yandex.rasp.util;

import ru.yandex.rasp.util.preferences.Prefs;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ru.yandex.rasp.util.logger.L;

public class LocationProvider implements ConnectionCallbacks, OnConnectionFailedListener {

    private GoogleApiClient apiClient;
    /**
     * Also serves as the host for the resolution dialog when it is an Activity.
     */
    private Context context;
    private OnLocationObtainedListener listener;
    private LocationListener locationListener;

    public LocationProvider(Context context, OnLocationObtainedListener listener) {
        this.context = context;
        this.listener = listener;
        apiClient = new GoogleApiClient.Builder(context)
            .addConnectionCallbacks((ConnectionCallbacks) this)
            .addOnConnectionFailedListener((OnConnectionFailedListener) this)
            .addApi(LocationServices.API)
            .build();
    }

    private LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        // Only one update is asked for; the update listener also removes itself after it receives
        // that update.
        request.setNumUpdates(1);
        request.setInterval(10000);
        request.setPriority(100);
        return request;
    }

    private void stopLocationUpdates() {
        // The null check lets this run whether or not updates were requested. Clearing the field
        // keeps a second stop from removing the same listener again.
        if (locationListener != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
            locationListener = null;
        }
        // After disconnecting, the next requestLocation reconnects and goes through onConnected
        // again.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public void requestLocation() {
        // When already connected, onConnected is called directly with a null bundle, which it
        // never reads.
        if (!apiClient.isConnected()) {
            apiClient.connect();
        } else {
            onConnected(null);
        }
    }

    public boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS disabled.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Either of the two permissions in LOCATION_PERMISSIONS is enough; a result of 0
            // equals PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(context, PermissionHelper.LOCATION_PERMISSIONS[0]) == 0 ||
                    ContextCompat.checkSelfPermission(context, PermissionHelper.LOCATION_PERMISSIONS[1]) == 0) {
                final LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(apiClient);
                // A null availability is treated the same as location being unavailable.
                if (locationAvailability == null || !locationAvailability.isLocationAvailable()) {
                    stopLocationUpdates();
                    listener.onLocationUnavailable();
                } else {
                    Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    // With no cached fix, a fresh update is requested only when the GPS provider
                    // is enabled. The client stays connected until RaspLocationListener receives
                    // the result.
                    if (location == null) {
                        if (isGpsEnabled(context)) {
                            locationListener = new RaspLocationListener();
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), locationListener);
                        } else {
                            stopLocationUpdates();
                            listener.onLocationUnavailable();
                        }
                    } else {
                        stopLocationUpdates();
                        listener.onLocationObtained(location);
                    }
                }
            } else {
                stopLocationUpdates();
                listener.onLocationUnavailable();
            }
        } catch (Exception ignore) {
            listener.onLocationUnavailable();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        L.d("onConnectionFailed " + connectionResult.getErrorCode());
        if (listener != null) {
            int errorCode = connectionResult.getErrorCode();
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            // The resolution dialog is shown only for a user-resolvable error, only when the
            // context is an Activity, and only while the preference flag is unset. Otherwise the
            // failure is reported as unavailable right away.
            if (instance.isUserResolvableError(errorCode) && context instanceof Activity && !Prefs.isPlayServicesErrorShown()) {
                Prefs.setPlayServicesErrorShown(true);
                // 101 is the request code the Activity gets back. Cancelling the dialog reports
                // unavailability; no other outcome of the dialog reaches the listener here.
                Dialog dialog = instance.getErrorDialog((Activity) context, errorCode, 101,
                    new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            listener.onLocationUnavailable();
                        }
                    });
                dialog.show();
            } else {
                listener.onLocationUnavailable();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; the listener is not called.
        L.d("onConnectionSuspended " + i);
    }

    public interface OnLocationObtainedListener {

        void onLocationObtained(Location location);

        void onLocationUnavailable();
    }

    /**
     * Takes the one requested update, reports it, then stops updates, which removes this listener
     * and disconnects the client.
     */
    private class RaspLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            L.d("onLocationChanged");
            if (location == null) {
                L.d("onLocationChanged Error");
                listener.onLocationUnavailable();
            } else {
                L.d("onLocationChanged Success");
                listener.onLocationObtained(location);
            }
            stopLocationUpdates();
        }
    }
}
