/*
 * Extends the location decorator with the location age, the accuracy and a combined ll parameter,
 * on top of lat and lon. getParamCount reports three more entries so the base class can size its
 * map for the five parameters added here.
 */
package ru.yandex.searchlib.deeplinking;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Map;

import ru.yandex.searchlib.util.LocationProvider;

public class FullLocationUrlDecorator extends LocationUrlDecorator {

    @NonNull
    private final RecencyCalculator recencyCalculator;

    @Override
    @NonNull
    protected Map<String, String> getParams() {
        return super.getParams();
    }

    @Override
    public int getParamCount() {
        // Must match the three extra puts in addLocationParams, because the base class uses this
        // count as the initial map capacity.
        return super.getParamCount() + 3;
    }

    @Override
    public void addLocationParams(@NonNull final Location location, @NonNull final Map<String, String> params) {
        super.addLocationParams(location, params);
        params.put("location_recency", String.valueOf(RecencyCalculator.getLocationAgeMillis(location)));
        float accuracy = location.getAccuracy();
        // Accuracy uses three decimals in US locale, so 4.5 gives "4.500". ll is latitude then
        // longitude, each with six decimals and separated by a comma.
        params.put("location_accuracy", String.format(Locale.US, "%.3f", accuracy));
        params.put("ll", formatCoordinate(location.getLatitude()) + "," + formatCoordinate(location.getLongitude()));
    }

    public FullLocationUrlDecorator(@NonNull final LocationProvider locationProvider,
            @NonNull final RecencyCalculator recencyCalculator) {
        super(locationProvider);
        this.recencyCalculator = recencyCalculator;
    }

}
