/*
 * Loads one trip thread by its uid from the schedule API on the loader's background thread. It
 * returns a RaspResponse holding either the thread or an error string. Callers build the argument
 * Bundle with createArguments, and the constructor reads it back by the same keys. The date is
 * optional and chooses between the dated and dateless requests.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspApiLoader;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.model.adapters.IncorrectDataException;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class TripThreadLoader extends RaspApiLoader<RaspResponse<TripThread>> {
    private String threadUid;
    private String threadDate;

    public TripThreadLoader(Context context, Bundle args) {
        super(context);
        // Keys must match those written by createArguments; a missing key leaves the field null.
        threadUid = args.getString("extra_thread_uid");
        threadDate = args.getString("extra_thread_date");
    }

    public static Bundle createArguments(String threadUid, String threadDate) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_thread_uid", threadUid);
        bundle.putString("extra_thread_date", threadDate);
        return bundle;
    }

    @Override
    public RaspResponse<TripThread> loadInBackground() {
        return loadTripThread();
    }

    public RaspResponse<TripThread> loadTripThread() {
        RaspResponse<TripThread> raspResponse = new RaspResponse<>();
        try {
            Response<TripThread> response;

            // A null or empty date picks the dateless request; any other value is sent as given.
            if (TextUtils.isEmpty(threadDate)) {
                response = apiService.getThread(threadUid, LocaleUtil.getLanguage(getContext())).execute();
            } else {
                response = apiService.getThreadForDate(threadUid, threadDate, LocaleUtil.getLanguage(getContext())).execute();
            }

            // Any status outside 2xx becomes an error string; a successful response passes its
            // body through as data.
            if (response.isSuccessful()) {
                raspResponse.setData(response.body());
            } else {
                raspResponse.setError(StringUtil.getString(2131820723));
            }

        } catch (IOException e) {
            L.error(e);
            // A timeout gets the same message as a failed HTTP status, while every other I/O
            // failure gets a different one.
            if (e instanceof SocketTimeoutException) {
                raspResponse.setError(StringUtil.getString(2131820723));
            } else {
                raspResponse.setError(StringUtil.getString(2131820720));
            }

        } catch (IncorrectDataException e) {
            e.printStackTrace();
            // Malformed payload data is reported to analytics as well as printed, then treated as
            // a load error.
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e);
            raspResponse.setError(StringUtil.getString(2131820723));
        }
        return raspResponse;
    }

    @Override
    protected void onDataLoaded(RaspResponse<TripThread> data) {

    }
}
