/*
 * Runs as queued background work that downloads the suburban zone list for the current locale and
 * replaces the stored zones with it. The request carries the Last-Modified value saved for that
 * locale, and after a successful store the header from the response replaces it, so each locale
 * keeps its own value. Storing clears the zone tables, writes every zone, then creates a station
 * for each settlement of each zone. Network, database and data-format failures are caught inside
 * onHandleWork and never rethrown.
 */
package ru.yandex.rasp.api.service;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.Settlement;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.model.SuburbanZones;
import ru.yandex.rasp.model.adapters.IncorrectDataException;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class UpdateZonesService extends JobIntentService {

    public static void startUpdate(Context context) {
        Intent intent = new Intent(context, UpdateZonesService.class);
        // JobIntentService expects one fixed job ID per service class, so every enqueue uses the
        // same 2003.
        enqueueWork(context, UpdateZonesService.class, 2003, intent);
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        String locale = LocaleUtil.getLocale(this);
        RaspApiService service = RetrofitFactory.getInstance().getRaspApiService();
        RaspResponse<List<Zone>> response = new RaspResponse<>();
        // The value sent is the one saved for this locale only, so switching language starts from
        // a separate stored value.
        Call<SuburbanZones> call = service.getSuburbanZones(Prefs.getZonesLastModified(locale), locale);
        try {
            Response<SuburbanZones> apiResponse = call.execute();
            // Only a 2xx status leads to a refresh; any other status leaves the stored zones and
            // the saved Last-Modified unchanged.
            if (apiResponse.isSuccessful()) {
                try {
                    refreshZones(apiResponse.body().getZones());
                    // Saved only after refreshZones returns, so a database failure keeps the old
                    // value and the next run repeats the request with it.
                    Prefs.setZonesLastModified(locale, apiResponse.headers().get("Last-Modified"));
                    response.setData(apiResponse.body().getZones());
                } catch (SQLException e) {
                    L.error(e);
                    response.setError(StringUtil.getString(R.string.error_network_disconnected));
                }
            }
        } catch (IOException e) {
            L.error(e);
            // A timeout is treated like a lost connection; every other I/O error gets the server
            // error message.
            if (e instanceof SocketTimeoutException) {
                response.setError(StringUtil.getString(R.string.error_network_disconnected));
            } else {
                response.setError(StringUtil.getString(R.string.error_server));
            }
        } catch (IncorrectDataException e) {
            ThrowableExtension.a(e);
            AnalyticsUtil.ErrorEvents.reportIncorrectData(e);
        }
    }

    // Clears the stored zone data and writes the freshly loaded zones.
    private void refreshZones(List<Zone> zones) throws SQLException {
        // Tables are cleared before inserting so zones from an older list do not remain next to
        // the new ones.
        DaoProvider.getInstance().getZoneDao().clear();
        DaoProvider.getInstance().getZoneSettlementDao().clear();
        DaoProvider.getInstance().getZoneStationDao().clear();
        DaoProvider.getInstance().getZoneDao().createAll(zones);
        insertStations(zones);
    }

    private void insertStations(@NonNull List<Zone> zones) {
        for (Zone zone : zones) {
            final List<Settlement> settlements = zone.getSettlements();
            // Zones with a null or empty settlement list add no stations.
            if (settlements != null && !settlements.isEmpty()) {
                for (Settlement settlement : settlements) {
                    DaoProvider.getInstance().getStationDao().create(Station.fromSettlement(settlement));
                }
            }
        }
    }

}
