/*
 * Adds the current device location as lat and lon query parameters, read fresh from the
 * LocationProvider each time parameters are requested. Subclasses extend addLocationParams and
 * getParamCount together to add more entries.
 */
package ru.yandex.searchlib.deeplinking;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import ru.yandex.searchlib.util.LocationProvider;

public class LocationUrlDecorator extends UrlParamsDecorator {

    @NonNull
    private final LocationProvider locationProvider;

    @NonNull
    public static String formatCoordinate(double coord) {
        // Always uses six decimals in US locale so the decimal separator is a dot, so 37.5 becomes
        // "37.500000".
        return String.format(Locale.US, "%.6f", coord);
    }

    @NonNull
    @Override
    protected Map<String, String> getParams() {
        Location location = locationProvider.getLocation();
        // With no location, an empty immutable map is returned and no location parameters are
        // added.
        if (null == location) {
            return Collections.emptyMap();
        }
        ArrayMap<String, String> result = new ArrayMap<>(getParamCount());
        addLocationParams(location, result);
        return result;
    }

    protected void addLocationParams(@NonNull final Location location, @NonNull final Map<String, String> params) {
        params.put("lat", formatCoordinate(location.getLatitude()));
        params.put("lon", formatCoordinate(location.getLongitude()));
    }

    protected int getParamCount() {
        return 2;
    }

    public LocationUrlDecorator(@NonNull final LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

}
