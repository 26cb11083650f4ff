/*
 * Loads a station's threads for a date from the API and reports the body or a user-facing error in
 * a RaspResponse. The static call method holds the request construction, with the last argument
 * fixed to true, and args packs the two inputs under the keys the constructor reads.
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
import ru.yandex.rasp.model.StationResponse;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class StationThreadLoader extends RaspApiLoader<StationResponse> {

    private static final String EXTRA_STATION_ID = "extra_station_id";
    private static final String EXTRA_DATE = "extra_date";

    private String stationId;
    private String date;

    public StationThreadLoader(Context context, Bundle extra) {
        super(context);
        // Holds an esr value, since args stores its esr parameter under EXTRA_STATION_ID.
        stationId = extra.getString(EXTRA_STATION_ID);
        date = extra.getString(EXTRA_DATE);
    }


    @Override
    public RaspResponse<StationResponse> loadInBackground() {
        RaspResponse<StationResponse> response = new RaspResponse<>();
        try {
            Call<StationResponse> call = call(apiService, stationId, date, LocaleUtil.getCurrentLocale(getContext()));
            // Runs synchronously; an IOException is mapped below, a timeout to the
            // server-unreachable message and anything else to the internet-connection message.
            Response<StationResponse> result = call.execute();
            // Any non-2xx status gives the server-unreachable message and the error body is
            // ignored.
            if (result.isSuccessful()) {
                response.setResult(result.body());
            } else {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            }
        } catch (IOException e) {
            L.e(e);
            if (e instanceof SocketTimeoutException) {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            } else {
                response.setError(StringUtil.getString(R.string.error_internet_connection));
            }
        }
        return response;
    }

    @Override
    protected void onReleaseResources(RaspResponse<StationResponse> data) {

    }

    public static Call<StationResponse> call(RaspApiService apiService, String esr, String date, String locale) {
        return apiService.stationThreadsV2(esr, date, locale, true);
    }

    public static Bundle args(String esr, String date) {
        Bundle args = new Bundle();
        args.putString(EXTRA_STATION_ID, esr);
        args.putString(EXTRA_DATE, date);

        return args;
    }
}
