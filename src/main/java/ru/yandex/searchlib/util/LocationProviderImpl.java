/*
 * Returns the freshest last-known location from the GPS, network and passive providers, skipping
 * any fix older than a limit. getLocation calls getBestLocation with no limit. getBestLocation
 * asks getLastKnownLocation for each provider, which gives null when the manager or the permission
 * is missing, and keeps the youngest non-null fix. Failures end in null rather than an exception,
 * and candidates are logged only while Log is enabled.
 */
package ru.yandex.searchlib.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Locale;

import ru.yandex.searchlib.deeplinking.RecencyCalculator;

public class LocationProviderImpl implements LocationProvider {

    @NonNull
    private final Context context;
    @Nullable
    private final LocationManager locationManager;

    public LocationProviderImpl(@NonNull Context context) {
        // Holds the application context, so the caller's context is not retained by this object.
        this.context = context.getApplicationContext();
        // Can be null, so each use checks it first.
        locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Nullable
    @Override
    public Location getLocation() {
        // Long.MAX_VALUE admits every age, so this simply picks the youngest available fix.
        return getBestLocation(RecencyCalculator.getInstance(), Long.MAX_VALUE);
    }

    /**
     * requiredAccuracy is a maximum age in milliseconds, as returned by
     * RecencyCalculator.getLocationAgeMillis, not a distance.
     */
    @Nullable
    public Location getBestLocation(@NonNull RecencyCalculator recencyCalculator, long requiredAccuracy) {
        try {
            Location gpsLocation = getLastKnownLocation(LocationManager.GPS_PROVIDER,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            Location networkLocation = getLastKnownLocation(LocationManager.NETWORK_PROVIDER,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location passiveLocation = getLastKnownLocation(LocationManager.PASSIVE_PROVIDER,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            // The array order sets tie-breaking: when ages are equal, the earlier provider wins
            // (GPS, then network, then passive).
            Location[] locations = new Location[] {gpsLocation, networkLocation, passiveLocation};

            if (ArrayUtils.isEmptyArray(locations)) {
                Log.debug("[SL:LocationProviderImpl]", "Choosing best location. Empty locations list. Return null");
                return null;
            }

            if (Log.isEnabled()) {
                Log.debug("[SL:LocationProviderImpl]", "Choosing best location with time accuracy " + requiredAccuracy + ". Given:");
                for (Location location : locations) {
                    logLocation(location, recencyCalculator);
                }
            }

            Location best = null;
            for (Location location : locations) {
                if (location == null) {
                    continue;
                }

                long recency = RecencyCalculator.getLocationAgeMillis(location);
                // Example with a limit of 3000: GPS aged 5000 is skipped, network aged 2000 is
                // taken first, and passive aged 2500 is not younger, so network stays.
                if (recency <= requiredAccuracy) { // suitable
                    if (best == null) {
                        best = location;
                        continue;
                    }

                    // The strict comparison keeps the earlier candidate on ties.
                    if (RecencyCalculator.getLocationAgeMillis(best) > recency) {
                        best = location;
                    }
                }
            }
            if (Log.isEnabled()) {
                Log.debug("[SL:LocationProviderImpl]", "Chosen best location: ");
                logLocation(best, recencyCalculator);
            }
            // Null when no provider returned a fix within the limit.
            return best;
        } catch (Exception e) {
            // Any exception while choosing is logged and turned into null.
            Log.error("[SL:LocationProviderImpl]", "", e);
        }
        return null;
    }

    @Nullable
    @VisibleForTesting
    private Location getLastKnownLocation(@NonNull String provider, @NonNull String permission) {
        Location location = null;
        // The passive provider uses the coarse permission, as the network provider does, while GPS
        // needs the fine one. A missing permission gives null without calling the manager.
        if (locationManager != null && PermissionUtils.isPermissionGranted(context, permission)) {
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (Exception e) {
                Log.error("[SL:LocationProviderImpl]", "Location@" + provider + " : error", e);
            }
        }
        return location;
    }

    private static void logLocation(@Nullable Location location, @NonNull RecencyCalculator recencyCalculator) {
        // Null candidates are logged too, so the debug output lists all three provider slots.
        if (location != null) {
            Log.debug("[SL:LocationProviderImpl]", String.format(Locale.US, "Location@%s: lat,lon:%.6f,%.6f; accuracy: %.3f, recency: %d",
                    location.getProvider(), location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                    RecencyCalculator.getLocationAgeMillis(location)));
        } else {
            Log.debug("[SL:LocationProviderImpl]", "Location: null");
        }
    }
}
