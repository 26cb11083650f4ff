/*
 * Finds the device's current location and wraps it in a RaspResponse that holds either the
 * location or an error string. The cached GPS fix is tried first. The code falls back to a network
 * locator request built by LbsRequest when GPS is off, has no cached fix, or is refused with a
 * SecurityException. The loader's background work runs this static path with its own context.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.api.yandex.locator.LbsRequest;
import ru.yandex.rasp.api.yandex.locator.LbsResponse;
import ru.yandex.rasp.base.loader.RaspLoader;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class LocationLoader extends RaspLoader<RaspResponse<Location>> {

    public LocationLoader(Context context) {
        super(context);
    }

    public static RaspResponse<Location> loadLocation(Context context) {
        RaspResponse<Location> raspResponse = new RaspResponse<>();

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A disabled provider skips straight to the locator request. getLastKnownLocation
            // never waits for a new fix, so null here only means no cached GPS position.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        raspResponse.setData(location);
                        return raspResponse;
                    }
                } catch (SecurityException e) {
                    // A missing location permission is logged and treated like an absent fix, so
                    // the locator fallback still runs.
                    L.error(e);
                }
            }

            raspResponse = loadLbsLocation(context);

        } catch (Exception e) {
            // Any other failure, including one thrown on the locator path, becomes the error
            // string instead of escaping the loader.
            L.error(e);
            raspResponse.setError(StringUtil.getString(2131820721));
        }
        return raspResponse;
    }

    public static RaspResponse<Location> loadLbsLocation(Context context) {
        RaspResponse<Location> raspResponse = new RaspResponse<>();
        try {
            Call<LbsResponse> raspResponseCall = RetrofitFactory.getInstance().getLocatorApi()
                    .locate(LbsRequest.buildRequestXml(context));
            // execute() blocks the calling thread until the locator answers.
            Response<LbsResponse> response = raspResponseCall.execute();
            final LbsResponse lbsResponse = response.body();
            // A missing body and a body flagged with an error both get the same error string as a
            // network failure.
            if (lbsResponse != null && !lbsResponse.hasError()) {
                raspResponse.setData(lbsResponse.getLocation());
            } else {
                raspResponse.setError(StringUtil.getString(2131820721));
            }
        } catch (IOException e) {
            L.error(e);
            raspResponse.setError(StringUtil.getString(2131820721));
        }

        return raspResponse;
    }

    @Override
    public RaspResponse<Location> loadInBackground() {
        return loadCurrentLocation();
    }

    public RaspResponse<Location> loadCurrentLocation() {
        return loadLocation(getContext());
    }

    @Override
    protected void onDataLoaded(RaspResponse<Location> data) {

    }
}
