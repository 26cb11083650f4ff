/*
 * Fetches a suburban zone with its stations from the server, sending the Last-Modified value
 * stored for that zone and locale. On 304 the zone and its stations are read from the database,
 * and if no zone row is found, the bundled SQL asset files for that zone are run and the database
 * is read again. On another success code the body is taken and the new Last-Modified value is
 * stored. Any result gets one meta station per settlement of the zone added, is sorted by title
 * and is written back to the database. Failures are not thrown; they are reported as a localized
 * error string in the returned response.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Settlement;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.SuburbanZone;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;

public class SuburbanZoneLoader extends RaspLoader<SuburbanZone> {

    private static final String EXTRA_ZONE = "extra_zone";

    /**
     * Read from the Bundle built by newBundle and used for every load of this loader.
     */
    private Zone zone;

    public SuburbanZoneLoader(Context context, Bundle args) {
        super(context);
        zone = (Zone) args.getSerializable(EXTRA_ZONE);
    }

    @Override
    protected void onReleaseResources(RaspResponse<SuburbanZone> data) {}

    @Override
    public RaspResponse<SuburbanZone> loadInBackground() {
        // Delegates to the static load with the application-wide API service, so the same logic
        // can run outside a loader.
        return load(getContext(), App.getInstance().getApiService(), zone);
    }

    public static Bundle newBundle(Zone zone) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ZONE, zone);
        return args;
    }

    /**
     * Zone must be non-null because its id is read before any request is made.
     */
    public static RaspResponse<SuburbanZone> load(Context context, RaspApiService service, Zone zone) {
        String locale = LocaleUtil.getCurrentLocale(context);
        RaspResponse<SuburbanZone> response = new RaspResponse<>();
        // The stored Last-Modified value is keyed by zone id and locale, so each locale keeps its
        // own cache state.
        Call<SuburbanZone> call = service.zoneStations(
                Prefs.getSuburbanZonesLastModified(zone.getId(), locale), zone.getId(), locale);
        try {
            Response<SuburbanZone> serverResponse = call.execute();
            // 304 means the server has nothing newer than the stored value, so the locally stored
            // zone is used.
            if (serverResponse.code() == 304) {
                SuburbanZone result = null;
                try {
                    result = OrmDatabaseManager.getInstance().getHelper().getSuburbanZoneDao()
                            .queryForId(zone.getId());
                    // Stations are stored separately and are attached to the zone row by zone id.
                    if (result != null) {
                        result.setStations(OrmDatabaseManager.getInstance().getHelper().getStationDao()
                                .queryByZone(result.getId()));
                    }
                } catch (SQLException e) {
                    // A database error is only logged and leads on to the asset fallback, the same
                    // as a missing row.
                    L.e(e.getLocalizedMessage());
                }
                if (result != null) {
                    response.setResult(result);
                    return response;
                }
                try {
                    // readFromAssets throws when the zone still cannot be read afterwards; that
                    // case ends in the unreachable-server error below.
                    response.setResult(readFromAssets(context, zone.getId(), locale));
                } catch (Exception e) {
                    L.e(e);
                    // Sets the unreachable-server error only when no error is recorded yet, so an
                    // earlier one is kept.
                    if (!response.isError()) {
                        response.setError(StringUtil.getString(R.string.error_server_unreachable));
                    }
                }
            } else if (serverResponse.isSuccessful()) {
                // A successful code stores the new Last-Modified value and takes the body as
                // the result.
                Prefs.putSuburbanZonesLastModified(zone.getId(), locale, serverResponse.headers().get("Last-Modified"));
                response.setResult(serverResponse.body());
            } else {
                // Any other HTTP status, such as 404 or 500, counts as an unreachable server and
                // leaves the result null.
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            }
        } catch (IOException e) {
            L.e(e);
            // A timeout is reported as an unreachable server; every other IOException is reported
            // as a connection problem.
            if (e instanceof SocketTimeoutException) {
                response.setError(StringUtil.getString(R.string.error_server_unreachable));
            } else {
                response.setError(StringUtil.getString(R.string.error_internet_connection));
            }
        }
        // This runs for every result source, so even a zone just read from the database or the
        // assets is merged and written back.
        if (response.getResult() != null) {
            try {
                SuburbanZone loadedZone = response.getResult();
                // The station list is extended in place, so it must be non-null and mutable.
                List<Station> allStations = loadedZone.getStations();
                List<Station> metaStations = getZoneMetaStations(zone);
                if (metaStations != null) {
                    allStations.addAll(metaStations);
                }
                // Sorting after the merge places meta stations among the regular ones by title.
                Collections.sort(allStations, new StationsTitleComparator());
                response.getResult().setStations(allStations);
                writeToDatabase(response.getResult());
            } catch (SQLException e) {
                // A write failure is only logged; the response still carries the merged result.
                L.e(e);
            }
        }
        return response;
    }

    /**
     * Chooses the asset folder by locale, runs every SQL file in it whose name starts with "zone_"
     * and ends with the zone id suffix, each in its own transaction, and then reads the zone and
     * its stations from the database. A failing file is logged and skipped, and a failure to list
     * the folder is logged. When no zone row exists afterwards, queryForId returns null and the
     * next call throws, which load reports as an error.
     */
    private static SuburbanZone readFromAssets(Context context, long zoneId, String locale) throws Exception {
        StringBuilder assetQueryBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            String prefix;
            // Only the locale equal to the Ukrainian string resource uses the data_uk folder;
            // every other locale uses data.
            if (locale.equals(StringUtil.getString(R.string.ukrainian))) {
                prefix = "data_uk";
            } else {
                prefix = "data";
            }
            String[] files = assetManager.list(prefix);
            if (files != null && files.length > 0) {
                SQLiteDatabase database = OrmDatabaseManager.getInstance().getHelper().getWritableDatabase();
                for (String file : files) {
                    // Matching is by suffix including the separator, so for zone id 1 only
                    // zone_1.sql is run, not zone_21.sql.
                    if (file.startsWith("zone_") && file.endsWith("_" + zoneId + ".sql")) {
                        try {
                            // The builder is reset for each file so the failure message below
                            // names only the current asset path.
                            assetQueryBuilder.setLength(0);
                            assetQueryBuilder.append(prefix).append("/").append(file);

                            InputStream is = context.getAssets().open(assetQueryBuilder.toString());

                            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int length;
                            // The whole file is read into memory in 1024-byte chunks and then
                            // decoded as UTF-8.
                            while ((length = is.read(buffer)) != -1) {
                                outStream.write(buffer, 0, length);
                            }
                            String query = outStream.toString("UTF-8");

                            is.close();
                            outStream.close();

                            try {
                                // endTransaction in the finally block rolls the file's SQL back
                                // whenever setTransactionSuccessful was not reached.
                                database.beginTransaction();
                                database.execSQL(query);
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        } catch (Exception e) {
                            L.e("Failed loading stations for " + assetQueryBuilder + " : " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.i("Failed loading stations for all zones from assets." + e.getMessage());
        }
        SuburbanZone zone = OrmDatabaseManager.getInstance().getHelper().getSuburbanZoneDao().queryForId(zoneId);
        zone.setStations(OrmDatabaseManager.getInstance().getHelper().getStationDao().queryByZone(zone.getId()));
        return zone;
    }

    /**
     * Turns the zone's settlements into meta stations, taking them from the Zone object or, when
     * it has none, from the settlement table. Returns null when no list could be obtained, which
     * load treats as nothing to add, and an empty list for a zone with no settlements.
     */
    private static List<Station> getZoneMetaStations(Zone zone) {
        List<Settlement> settlements = zone.getSettlements();
        if (settlements == null || settlements.isEmpty()) {
            try {
                settlements = OrmDatabaseManager.getInstance().getHelper().getSettlementDao().queryByZoneId(zone.getId());
            } catch (SQLException e) {
                L.e(e);
                e.printStackTrace();
            }
        }
        List<Station> stations = null;
        if (settlements != null) {
            //noinspection Convert2streamapi
            stations = new ArrayList<>(settlements.size());
            for (int i = 0; i < settlements.size(); i++) {
                Station station = Station.asMeta(settlements.get(i));
                stations.add(station);
            }
        }
        return stations;
    }

    private static void writeToDatabase(SuburbanZone zone) throws SQLException {
        // Persists the zone with the merged and sorted station list through the DAO's
        // writeSuburbanZone.
        OrmDatabaseManager.getInstance().getHelper().getSuburbanZoneDao().writeSuburbanZone(zone);
    }

    private static class StationsTitleComparator implements Comparator<Station> {

        @Override
        public int compare(Station lhs, Station rhs) {
            // Ordering ignores case, e.g. "abc" sorts before "Abd"; every station, meta ones
            // included, must have a non-null title.
            return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
        }

        @Override
        public boolean equals(Object object) {
            return false;
        }
    }
}
