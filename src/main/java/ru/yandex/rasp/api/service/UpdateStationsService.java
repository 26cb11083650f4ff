/*
 * Downloads one suburban zone's stations and directions from the schedule API on the
 * JobIntentService queue and stores them in the local database. The zone id travels in the intent
 * extra set by enqueueZoneUpdate. Each request carries the Last-Modified value saved for that zone
 * and language. The header from a successful answer is saved back for the next run.
 */
package ru.yandex.rasp.api.service;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.model.SuburbanZone;
import ru.yandex.rasp.model.adapters.IncorrectDataException;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.logger.L;

public class UpdateStationsService extends JobIntentService {
    public static void enqueueZoneUpdate(Context context, long zoneId) {
        Intent intent = new Intent(context, UpdateStationsService.class);
        intent.putExtra("EXTRA.zone_id", zoneId);

        // Uses its own job id, 2002, separate from the favorite updates' 2001.
        enqueueWork(context, UpdateStationsService.class, 2002, intent);
    }

    private void saveZone(@NonNull SuburbanZone zone) throws SQLException {
        DaoProvider.getInstance().getSuburbanZoneDao().storeZone(zone.getStations(), zone.getDirections());
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String lang = LocaleUtil.getLanguage(this);
        RaspApiService apiService = RetrofitFactory.getInstance().getRaspApiService();
        // A missing extra yields -1, which is still sent as the zone id.
        long zoneId = intent.getLongExtra("EXTRA.zone_id", -1);
        Call<SuburbanZone> call = apiService.getSuburbanZone(
                Prefs.getZoneLastModified(zoneId, lang),
                zoneId,
                lang);

        try {
            Response<SuburbanZone> response = call.execute();
            // Only a 2xx answer is stored; any other status, 304 included, leaves the database and
            // the saved value untouched.
            if (response.isSuccessful()) {
                saveZone(response.body());
                // Saved only after storeZone succeeds, so a failed write keeps the old value and
                // the next run fetches the zone again.
                Prefs.setZoneLastModified(zoneId, lang, response.headers().get("Last-Modified"));
            }
        } catch (IOException | SQLException e) {
            // Network and database failures are only logged; no retry is arranged.
            L.error(e);
        } catch (IncorrectDataException e) {
            e.printStackTrace();
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e);
        }

    }
}
