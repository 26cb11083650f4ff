/*
 * Fetches station info for one stationEsr value from the API in the current locale, and wraps the
 * body or a user-facing error message in a RaspResponse.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspApiLoader;
import ru.yandex.rasp.model.StationInfo;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class StationInfoLoader extends RaspApiLoader<StationInfo> {

    private static final String EXTRA_STATION_ESR = "extra_station_esr";

    private String stationEsr;

    public StationInfoLoader(Context context, Bundle extra) {
        super(context);
        // A missing key leaves stationEsr null, which is passed to the API call as is.
        stationEsr = extra.getString(EXTRA_STATION_ESR);
    }

    @Override
    public RaspResponse<StationInfo> loadInBackground() {
        RaspResponse<StationInfo> response = new RaspResponse<>();
        Call<StationInfo> call = apiService.stationInfo(stationEsr, LocaleUtil.getCurrentLocale(getContext()));
        try {
            // execute runs the request synchronously on the loader thread.
            Response<StationInfo> result = call.execute();
            // An unsuccessful HTTP status is reported as an unreachable server.
            if (result.isSuccessful()) {
                response.setResult(result.body());
            } else {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            }
        } catch (IOException e) {
            L.e(e);
            // A timeout maps to the server-unreachable message and any other IOException to the
            // internet-connection message; other exception types are not caught here.
            if (e instanceof SocketTimeoutException) {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            } else {
                response.setError(StringUtil.getString(R.string.error_internet_connection));
            }
        }
        return response;
    }

    @Override
    protected void onReleaseResources(RaspResponse<StationInfo> data) {

    }

    /**
     * Stores the esr under the key the constructor reads.
     */
    public static Bundle newBundle(String stationEsr) {
        Bundle args = new Bundle();
        args.putString(EXTRA_STATION_ESR, stationEsr);
        return args;
    }
}
