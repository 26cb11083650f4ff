/*
 * Searches the station table by zone, title, esr and meta flag. Zone filters become subqueries on
 * ZonesStations, and recent stations come from a join with the recent_station table.
 */
package ru.yandex.rasp.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.ZonesStations;

public class StationDao extends Dao<Station, String> {

    public StationDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Station.class);
    }

    /**
     *  Filters that are null or empty are not applied
     */
    public List<Station> queryStations(Long intervalZoneId, Long timeZoneId,
                                       String title, String excludeEsr,
                                       boolean withoutMeta, Long limit) throws SQLException {
        // The where clause is built one filter at a time. hasLogicElement records whether an
        // earlier clause exists, so and() is only added when there is something to join to.
        QueryBuilder<Station, String> queryBuilder = queryBuilder();

        boolean isTitled = !TextUtils.isEmpty(title);
        boolean isExclude = !TextUtils.isEmpty(excludeEsr);
        boolean isIntervalZone = intervalZoneId != null;
        boolean isTimeZone = timeZoneId != null;
        if (isTitled || isExclude || withoutMeta || isIntervalZone || isTimeZone) {
            Where<Station, String> where = queryBuilder.where();
            boolean hasLogicElement = false;

            if(withoutMeta) {
                where.eq("is_meta", false);
                hasLogicElement = true;
            }

            if (isExclude) {
                if (hasLogicElement)
                    where.and();
                where.ne("esr", excludeEsr);
                hasLogicElement = true;
            }

            if (isTitled) {
                // Trims and lowercases the title, replaces the escaped character with its
                // counterpart, and turns each run of whitespace, parentheses or hyphens into "%#".
                // For example, " Ab-Cd " becomes "ab%#cd".
                String processTitle= title.trim().toLowerCase().
                        replace("\u0451", "\u0435").
                        replaceAll("[\\s()-]+", "%#");
                where.like("title_search", processTitle + "%");
                where.like("title_search", "%#" + processTitle + "%");
                where.or(2);
                // and(2) joins the title OR group with the filters before it. The two LIKE
                // patterns match values that start with the text or where it follows a "#".
                if (hasLogicElement)
                    where.and(2);

                hasLogicElement = true;
            }

            // Keeps stations whose esr appears among the station_id values listed for the interval
            // zone.
            if (isIntervalZone) {
                if (hasLogicElement)
                    where.and();
                QueryBuilder<ZonesStations, String> zonesStationsQueryBuilder =
                        OrmDatabaseManager.getInstance(). getHelper().
                                getZonesStationsDao().queryBuilder().
                                selectColumns("station_id");
                zonesStationsQueryBuilder.where().eq("zone_id", intervalZoneId);
                where.in("esr", zonesStationsQueryBuilder);
                hasLogicElement = true;
            }

            // This is the last filter, so hasLogicElement is not updated. It excludes stations
            // listed for the time zone.
            if (isTimeZone) {
                if (hasLogicElement)
                    where.and();
                QueryBuilder<ZonesStations, String> zonesStationsQueryBuilder =
                        OrmDatabaseManager.getInstance(). getHelper().
                                getZonesStationsDao().queryBuilder().
                                selectColumns("station_id");
                zonesStationsQueryBuilder.where().eq("zone_id", timeZoneId);
                where.notIn("esr", zonesStationsQueryBuilder);
            }
        }

        // Results are sorted by the normalized title_search column, not by the display title.
        queryBuilder.orderBy("title_search", true);

        // A null limit leaves the number of rows unbounded.
        queryBuilder.limit(limit);

        return query(queryBuilder.prepare());
    }

    public List<Station> queryRecentStations(String esr, boolean withoutMeta) throws SQLException {
        QueryBuilder<Station, String> queryBuilder = queryBuilder();

        boolean isExclude = !TextUtils.isEmpty(esr);
        // When both filters apply, and(2) combines the esr exclusion with the meta check.
        if (isExclude) {
            Where<Station, String> where = queryBuilder.where();
            where.ne("esr", esr);
            if (withoutMeta) {
                where.eq("is_meta", false);
                where.and(2);
            }
        } else {
            if (withoutMeta) {
                Where<Station, String> where = queryBuilder.where();
                where.eq("is_meta", false);
            }
        }

        // The inner join on esr = id keeps only stations present in recent_station, and the joined
        // builder orders them by timestamp, newest first.
        queryBuilder.join("esr", "id", OrmDatabaseManager.getInstance().getHelper().
                getRecentStationDao().queryBuilder().selectColumns("id").orderBy("timestamp", false));
        return query(queryBuilder.prepare());
    }

    public Station[] queryByFavorite(String favoriteId) throws SQLException {
        // The subquery returns the favorite's departure id only when that station also exists in
        // the station table. A favorite that is missing gives an empty result, and the id is bound
        // as a parameter.
        StringBuilder builder = new StringBuilder("SELECT ").append("esr").append(" FROM ");
        builder.append("station").append(" WHERE ").append("esr").append(" = (SELECT ");
        builder.append("departure_station_id").append(" FROM ").append("favorite");
        builder.append(" WHERE ").append("favorite_id").append(" = ?);");

        GenericRawResults<String[]> departureIdRawQuery = queryRaw(builder.toString(), favoriteId);
        List<String[]> departureRawResults = departureIdRawQuery.getResults();

        builder = new StringBuilder("SELECT ").append("esr").append(" FROM ");
        builder.append("station").append(" WHERE ").append("esr").append(" = (SELECT ");
        builder.append("arrival_station_id").append(" FROM ").append("favorite");
        builder.append(" WHERE ").append("favorite_id").append(" = ?);");

        GenericRawResults<String[]> arrivalIdRawQuery = queryRaw(builder.toString(), favoriteId);
        List<String[]> arrivalRawResults = arrivalIdRawQuery.getResults();

        Station[] stations = null;
        // Stations are returned only when both ends are found; otherwise the result is null and
        // not a one-element array.
        if ((departureRawResults.size() > 0) && (arrivalRawResults.size() > 0)) {
            Station departureStation = queryForId(departureRawResults.get(0)[0]);
            Station arrivalStation = queryForId(arrivalRawResults.get(0)[0]);
            stations = new Station[] {departureStation, arrivalStation};
        }

        return stations;
    }

    public List<Station> queryByZone(long zoneId) throws SQLException {
        QueryBuilder<Station, String> queryBuilder = queryBuilder();
        // No match gives an empty list.
        queryBuilder.where().eq("zone_id", zoneId);
        PreparedQuery<Station> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * Returns station by its esr code or null if it does not exist
     *
     * @param esr Station s esr code
     * @return Station with sent esr or null
     * @throws SQLException
     */
    public Station queryStationByEsr(String esr) throws SQLException {
        QueryBuilder<Station, String> queryBuilder = queryBuilder();
        // Uses queryForFirst, so a missing esr gives null instead of an exception.
        queryBuilder.where().eq("esr", esr);

        return queryBuilder.queryForFirst();
    }

    public List<Station> queryStationByEsrs(ArrayList<String> esrs) throws SQLException {
        QueryBuilder<Station, String> queryBuilder = queryBuilder();
        // Stations whose esr is not listed are skipped, and the list can be shorter than esrs.
        queryBuilder.where().in("esr", esrs);
        return queryBuilder.query();
    }

    public List<Station> queryMetaStations() throws SQLException {
        QueryBuilder<Station, String> queryBuilder = queryBuilder();
        // Returns only stations with is_meta set; queryStations and queryRecentStations exclude
        // them when withoutMeta is set.
        queryBuilder.where().eq("is_meta", true);
        return query(queryBuilder.prepare());
    }
}
