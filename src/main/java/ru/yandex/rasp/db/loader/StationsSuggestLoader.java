/*
 * Builds the station suggestion list, capped at SUGGESTS_LIMIT entries in all. It first queries
 * stations matching the title filter with the user's zone id in the first zone argument and flags
 * each as from the current zone. If a title filter is given and the cap is not reached, a second
 * query with the zone id in the second zone argument fills the remaining slots. The excluded
 * station and the noMeta flag go to both queries.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.logger.L;

public class StationsSuggestLoader extends BaseLoader<List<Station>> {

    /**
     * Total cap shared by both queries; the second query only receives what the first left over.
     */
    private static final long SUGGESTS_LIMIT = 800;

    private static final String EXTRA_EXCLUDED_STATION_ID = "extra_excluded_station_id";
    private static final String EXTRA_NO_META = "extra_no_meta";
    private static final String EXTRA_TITLE_INCLUDES = "extra_title_includes";

    private boolean noMeta;
    private String titleIncludes;
    private String excludedStationId;

    public StationsSuggestLoader(Context context, Bundle args) {
        super(context);
        noMeta = args.getBoolean(EXTRA_NO_META);
        excludedStationId = args.getString(EXTRA_EXCLUDED_STATION_ID);
        titleIncludes = args.getString(EXTRA_TITLE_INCLUDES);
    }

    @Override
    public List<Station> loadInBackground() {
        long t = System.currentTimeMillis();
        List<Station> stations = null;
        try {
            // The zone comes from stored preferences, not from the Bundle.
            long zone = Prefs.getUserZoneId();
            stations = OrmDatabaseManager.getInstance().getHelper().getStationDao()
                    .queryStations(zone, null, titleIncludes, excludedStationId, noMeta, SUGGESTS_LIMIT);

            // Only the first query's results get the flag; stations appended later keep their own
            // value.
            for (Station station : stations) {
                station.setFromCurrentZone(true);
            }

            // Remaining capacity, e.g. 650 first-query results leave 800 - 650 = 150 slots, while
            // 800 results leave 0 and skip the second query.
            long count = SUGGESTS_LIMIT - stations.size();

            // when searching by title, fill the rest of the limit with stations outside the user's zone
            if (!TextUtils.isEmpty(titleIncludes) && count > 0) {
                List<Station> outOfZoneStations = OrmDatabaseManager.getInstance().getHelper().getStationDao()
                        .queryStations(null, zone, titleIncludes, excludedStationId, noMeta, count);
                // The list returned by the first query is extended in place, so it must support
                // addAll.
                stations.addAll(outOfZoneStations);
            }
        } catch (SQLException e) {
            L.e(e);
            e.printStackTrace();
        }
        L.i("getSuggestions ended in " + (System.currentTimeMillis() - t) + "ms");
        // Null if the first query throws; if only the second throws, the flagged first-query
        // results are still returned.
        return stations;
    }

    @Override
    protected void onReleaseResources(List<Station> data) {}

    /**
     * A null station leaves the exclusion key out; a null or empty title disables the out-of-zone
     * fill.
     */
    public static Bundle args(Station excludeStation, boolean noMeta, String titleIncludes) {
        Bundle args = new Bundle();
        if (excludeStation != null) {
            args.putString(EXTRA_EXCLUDED_STATION_ID, excludeStation.getId());
        }
        args.putBoolean(EXTRA_NO_META, noMeta);
        args.putString(EXTRA_TITLE_INCLUDES, titleIncludes);
        return args;
    }
}
