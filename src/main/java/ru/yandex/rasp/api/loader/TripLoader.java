/*
 * Runs a trip search against the API on a loader thread, reading its inputs from a TripBundle
 * Bundle. The static call method picks one of four endpoints by search type and passes the esr
 * values, date, tomorrowUpTo, daysAhead and locale; loadInBackground executes that request and
 * wraps the body or an error message in a RaspResponse, or returns null for failures that are not
 * IOExceptions.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspApiLoader;
import ru.yandex.rasp.model.TripResponse;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class TripLoader extends RaspApiLoader<TripResponse> {

    private String departureStationEsr;
    private String arrivalStationEsr;
    private String date;
    private Integer tomorrowUpTo;
    private Integer daysAhead;
    /**
     * One of the TripBundle SEARCH_TYPE constants, set in TripBundle.build from the stations'
     * isMeta flags.
     */
    private int searchType;

    public TripLoader(Context context, Bundle extra) {
        super(context);
        departureStationEsr = TripBundle.getDepartureEsr(extra);
        arrivalStationEsr = TripBundle.getArrivalEsr(extra);
        date = TripBundle.getDate(extra);
        // getTomorrowUpTo falls back to 3, so this is never null here; daysAhead stays null when
        // the Bundle lacks it.
        tomorrowUpTo = TripBundle.getTomorrowUpTo(extra);
        daysAhead = TripBundle.getDaysAhead(extra);
        // A Bundle without a search type reads as 0, station to station.
        searchType = TripBundle.getSearchType(extra);
    }

    @Override
    public RaspResponse<TripResponse> loadInBackground() {
        final RaspResponse<TripResponse> response = new RaspResponse<>();
        try {
            Call<TripResponse> call = call(apiService, searchType, departureStationEsr, arrivalStationEsr, date, tomorrowUpTo,
                    daysAhead, LocaleUtil.getCurrentLocale(getContext()));
            // Runs synchronously on the loader thread.
            final Response<TripResponse> result = call.execute();
            if (result.isSuccessful()) {
                response.setResult(result.body());
            } else {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            }
        } catch (Exception e) {
            L.e(e);
            // IOExceptions become messages: a timeout maps to server-unreachable, any other to the
            // internet-connection message.
            if (e instanceof IOException) {
                if (e instanceof SocketTimeoutException) {
                    response.setError(StringUtil.getString(R.string.error_server_unreachable));
                } else {
                    response.setError(StringUtil.getString(R.string.error_internet_connection));
                }
            } else {
                // Any other exception, such as the NullPointerException from an unknown search
                // type that leaves the call null, ends the load with a null result instead of a
                // RaspResponse.
                return null;
            }
        }

        return response;
    }

    public static Call<TripResponse> call(RaspApiService apiService, int searchType, String departureEsr,
                                          String arrivalEsr, String date, Integer tomorrowUpTo, Integer daysAhead,
                                          String locale) {
        Call<TripResponse> call = null;
        // A search type outside the four constants matches no case, so the method returns null.
        switch (searchType) {
            case TripBundle.SEARCH_TYPE_STATION_TO_STATION:
                call = apiService.stationToStationV2(departureEsr, arrivalEsr, date, tomorrowUpTo, daysAhead,
                        locale, true);
                break;
            case TripBundle.SEARCH_TYPE_STATION_TO_CITY:
                call = apiService.stationToCityV2(departureEsr, arrivalEsr, date, tomorrowUpTo, daysAhead,
                        locale, true);
                break;
            case TripBundle.SEARCH_TYPE_CITY_TO_STATION:
                call = apiService.cityToStationV2(departureEsr, arrivalEsr, date, tomorrowUpTo, daysAhead,
                        locale, true);
                break;
            case TripBundle.SEARCH_TYPE_CITY_TO_CITY:
                call = apiService.cityToCityV2(departureEsr, arrivalEsr, date, tomorrowUpTo, daysAhead,
                        locale, true);
                break;
        }

        return call;
    }

    @Override
    protected void onReleaseResources(RaspResponse<TripResponse> data) {

    }
}
