/*
 * Background loader that refreshes the stored trips of saved favorites. loadInBackground gets ids
 * from getIds, which subclasses override, and starts an update status of 1 for them. For each id
 * it requests trips in both directions between its two stations, starts removal of the old data
 * for the id and its reverse, then starts an update for each new trip. An I/O failure sends status
 * 2 for all ids and returns an error message. Success returns RESULT_OK and marks the ids loaded,
 * and an empty id list returns RESULT_NOTHING_TO_UPDATE.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.RaspResponse;
import ru.yandex.rasp.base.loader.RaspApiLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.FavoriteDao;
import ru.yandex.rasp.db.service.FavoriteDataService;
import ru.yandex.rasp.db.service.FavoriteService;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.model.FavoriteTripResponse;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.util.LocaleUtil;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.logger.L;

public class FavoriteUpdateLoader extends RaspApiLoader<Integer> {

    private static final String EXTRA_UPDATE_ALL = "extra_update_all";

    public static final int RESULT_OK = 0;

    public static final int RESULT_NOTHING_TO_UPDATE = 1;

    private static final int WEEK = 7;

    public FavoriteUpdateLoader(Context context) {
        super(context);
    }

    @Override
    public RaspResponse<Integer> loadInBackground() {
        RaspResponse<Integer> data = new RaspResponse<>();
        try {
            FavoriteDao favoriteDao = OrmDatabaseManager.getInstance().getHelper().getFavoriteDao();

            String[] ids = getIds(favoriteDao);
            // Status 1 is sent for the full id array before any request, including when the array
            // is empty.
            FavoriteService.startUpdateStatus(getContext(), ids, 1);
            if (ids.length > 0) {
                int loadingDays = Prefs.getFavoriteLoadingDays();
                List<String> querying = new ArrayList<>();
                try {
                    for (int i = 0; i < ids.length; i++) {
                        String id = ids[i];
                        String reverse = Favorite.getReverseId(id);
                        // An id is skipped when it or its reverse is already queried, because each
                        // request also loads the reverse direction.
                        if (querying.contains(id) || querying.contains(reverse)) {
                            // reverse favorite already updated
                            continue;
                        }
                        querying.add(id);
                        long startTime = System.currentTimeMillis();
                        // Non-I/O request failures come back as an empty list rather than an
                        // exception, and the loop goes on to the next id.
                        List<Trip> trips = requestFavoriteData(id, reverse, loadingDays);
                        L.i("requestFavoriteData :" + (System.currentTimeMillis() - startTime) + " ms");
                        if (trips == null) {
                            FavoriteService.startUpdateStatus(getContext(), ids, 2);
                            data.setError(StringUtil.getString(R.string.error_server_unreachable));
                            return data;
                        }
                        // Removal for both directions starts before the per-trip updates, and it
                        // still starts when the trip list is empty.
                        FavoriteDataService.startRemove(getContext(), new String[] {id, reverse});
                        for (int j = 0; j < trips.size(); j++) {
                            FavoriteDataService.startUpdate(getContext(), trips.get(j));
                        }
                    }
                } catch (IOException e) {
                    L.e(e);
                    FavoriteService.startUpdateStatus(getContext(), ids, 2);
                    // A timeout maps to the server-unreachable message, and any other I/O error
                    // maps to the connection message.
                    if (e instanceof SocketTimeoutException) {
                        data.setError(StringUtil.getString(R.string.error_server_unreachable));
                    } else {
                        data.setError(StringUtil.getString(R.string.error_internet_connection));
                    }
                    return data;
                }
                // Reached only when every id was processed without an IOException.
                data.setResult(RESULT_OK);
                FavoriteDataService.startSetFavoritesLoaded(getContext(), ids);
            } else {
                data.setResult(RESULT_NOTHING_TO_UPDATE);
            }
        } catch (SQLException e) {
            L.e(e);
            e.printStackTrace();
            data.setError(StringUtil.getString(R.string.error_server_unreachable));
        }
        return data;
    }

    /**
     * Returns the trips for both directions of one favorite, each tagged with its favorite id and
     * station ids. It returns an empty list when no stations are found, when a non-I/O exception
     * is thrown, or when either response fails or has no favorite. IOExceptions propagate to the
     * caller.
     */
    private List<Trip> requestFavoriteData(String id, String reverseId, int loadingDays)
            throws IOException, SQLException {

        List<Trip> trips = new ArrayList<>();

        Station[] stations;

        boolean isReveresedOrder = false;
        stations = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryByFavorite(id);

        // If no stations are stored under id, the reverse id's pair is used and swapped below, so
        // stations[0] to stations[1] matches the direction of id.
        if (stations == null) {
            stations = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryByFavorite(reverseId);
            isReveresedOrder = true;
        }

        if (stations != null) {
            // A non-null result must hold at least two stations, because indexes 0 and 1 are read.
            L.i("Loading for " + stations[0].getTitle() + " and " + stations[1].getTitle());

            if (isReveresedOrder) {
                // reverse order
                Station tmp = stations[0];

                stations[0] = stations[1];
                stations[1] = tmp;
            }

            String fromId = stations[0].getEsr();
            String toId = stations[1].getEsr();
            String locale = LocaleUtil.getCurrentLocale(getContext());

            Response<FavoriteTripResponse> tripsResponse;
            Response<FavoriteTripResponse> reverseTripsResponse;
            try {
                // The search type comes from which ends are meta, with the arguments swapped for
                // the reverse call, so each type matches its own from and to.
                Call<FavoriteTripResponse> call = call(TripBundle.defineSearchType(stations[0].isMeta(), stations[1].isMeta()),
                        fromId, toId, locale, loadingDays);
                tripsResponse = call.execute();
                call = call(TripBundle.defineSearchType(stations[1].isMeta(), stations[0].isMeta()),
                        toId, fromId, locale, loadingDays);
                reverseTripsResponse = call.execute();
            } catch (Exception e) {
                // Only IOException is rethrown; any other exception, including a
                // NullPointerException from a null call, yields an empty list.
                if (e instanceof IOException) {
                    throw e;
                }
                return trips;
            }

            // Both directions must succeed and carry a favorite, or neither is used and the empty
            // list is returned.
            if (tripsResponse.isSuccessful() && reverseTripsResponse.isSuccessful() &&
                    tripsResponse.body().getFavorite() != null && reverseTripsResponse.body().getFavorite() != null) {
                trips = tripsResponse.body().getFavorite().getFavoriteDays();
                List<Trip> reverseTrips = reverseTripsResponse.body().getFavorite().getFavoriteDays();

                if(trips != null) {
                    for (Trip trip : trips) {
                        trip.setFavoriteId(id);
                        trip.setDepartureStationId(fromId);
                        trip.setArrivalStationId(toId);
                    }
                } else {
                    // A missing forward list becomes empty, so the reverse trips can still be
                    // appended.
                    trips = new ArrayList<>();
                }
                if(reverseTrips != null) {
                    for (Trip trip : reverseTrips) {
                        // Reverse trips are stored under the reverse id, with departure and
                        // arrival swapped.
                        trip.setFavoriteId(reverseId);
                        trip.setDepartureStationId(toId);
                        trip.setArrivalStationId(fromId);
                    }

                    trips.addAll(reverseTrips);
                }
            }
        }
        return trips;
    }

    /**
     * Builds the request for the given search type, starting from today's date formatted as
     * yyyy-MM-dd. Types outside 0 to 3 return null, and execute on null then throws a
     * NullPointerException that requestFavoriteData turns into an empty list.
     */
    private Call<FavoriteTripResponse> call(int searchType, String from, String to, String locale, int loadingDays) {
        Call<FavoriteTripResponse> call = null;
        String date = TimeUtil.dateToString(TimeUtil.getToday(), "yyyy-MM-dd");
        switch (searchType) {
            case 0:
                call = apiService.favoritesStationToStationV2(from, to, date, null, loadingDays, locale, true);
                break;
            case 1:
                call = apiService.favoritesStationToCityV2(from, to, date, null, loadingDays, locale, true);
                break;
            case 2:
                call = apiService.favoritesCityToStationV2(from, to, date, null, loadingDays, locale, true);
                break;
            case 3:
                call = apiService.favoritesCityToCityV2(from, to, date, null, loadingDays, locale, true);
                break;
        }
        return call;
    }

    @Override
    protected void onReleaseResources(RaspResponse<Integer> data) {
        // nothing
    }

    /**
     * Default id source, which subclasses override to choose which favorites are refreshed.
     */
    protected String[] getIds(FavoriteDao favoriteDao) throws SQLException {
        return favoriteDao.queryForIds(false);
    }

    /**
     * Puts the update-all flag into a loader argument bundle under EXTRA_UPDATE_ALL.
     */
    public static Bundle newBundle(boolean updateAll) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_UPDATE_ALL, updateAll);
        return args;
    }
}
