/*
 * Room DAO for a user's favorites, combining abstract queries that Room implements with
 * hand-written operations built from them. The write paths (save, syncFavorites, deleteAll,
 * reverse, updateStations) keep a hasReverse flag consistent: when a favorite's reverse id exists
 * for the same owner, the flag is set on that reverse row and on the favorite. The read paths
 * first fetch rows, then fill in station objects through StationDao. The "full" reads also attach
 * today's trip through FavoriteTripDao, which uses dateProvider, so setDateProvider must be called
 * before them. The station, trip and segment DAOs are taken from the DaoProvider singleton.
 */
package ru.yandex.rasp.data.Dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.Dao;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.DateProvider;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;

@Dao
public abstract class FavoriteDao {

    /**
     * Unwraps each FullFavorite in list order; stations and trips were already loaded when each
     * wrapper was constructed.
     */
    private static List<Favorite> mapToFavorites(List<FullFavorite> list) {
        List<Favorite> favorites = new ArrayList<>(list.size());
        for (FullFavorite fullFavorite : list) {
            favorites.add(fullFavorite.getFavorite());
        }
        return favorites;
    }

    /**
     * A null count, as LiveData may deliver, is treated as false.
     */
    private static Boolean hasPositiveCount(Integer count) {
        return count != null && count > 0;
    }

    /**
     * Same null-safe test for the Flowable path; null or zero gives false.
     */
    private static Boolean isPositive(Integer positiveCount) {
        return positiveCount != null && positiveCount > 0;
    }

    abstract void insert(Favorite favorite);

    abstract void insertAll(List<Favorite> favorites);

    abstract LiveData<Integer> observeByOwner(long ownerUid);

    abstract Flowable<Integer> observeReverseCount(String reverseId, long ownerUid);

    abstract void updateOrderOf(String id, int order, long ownerUid, long timestamp);

    abstract void deleteByIds(List<String> staleIds, long ownerUid, long timestamp);

    /**
     * Returns a boxed Integer so that null can mean the id has no stored row for this owner.
     */
    abstract Integer findOrder(String id, long ownerUid);

    public abstract int countFavorites(String id, long ownerUid);

    abstract int countReverseOf(String id, long ownerUid);

    public abstract void updateReverseFlags(List<String> reverseId, boolean hasReverse, long ownerUid, long timestamp);

    public abstract void setReverseFlag(String id, boolean hasReverse, long ownerUid, long timestamp);

    public abstract void deleteNotIn(List<String> ids, long ownerUid);

    public abstract void deleteOutdated(long ownerUid);

    abstract void deleteStale(long ownerUid, long timestamp);

    public abstract List<Favorite> getAllByOwner(long ownerUid);

    public abstract List<Favorite> getFavoritesByIds(List<String> ids);

    abstract Favorite findById(String id, long ownerUid);

    public abstract List<Favorite> getOwnerFavorites(long ownerUid);

    public abstract int getCountByOwner(long ownerUid);

    /**
     * save() assigns new favorites this value plus one, which puts them at the end of the list.
     */
    public abstract int getMaxOrder(long ownerUid);

    public abstract void deleteByOwner(long ownerUid);

    abstract List<Favorite> getPage(int pageSize, long ownerUid);

    abstract List<Favorite> getByOwner(long ownerUid);

    abstract List<Favorite> getRecentSince(long lastSyncTime, long ownerUid);

    abstract void saveWithStatus(String favoriteId, String reverseId, int status, long ownerUid, long timestamp);

    abstract void saveAllWithStatus(String[] favoriteIds, String[] reverseIds, int status, long ownerUid, long timestamp);

    /**
     * Used only by loadTrips; it stays null until setDateProvider is called.
     */
    private DateProvider dateProvider;

    /**
     * Emits true while the count observed for the owner is above zero.
     */
    public LiveData<Boolean> observeHasReverse(long ownerUid) {
        LiveData<Integer> countLiveData = observeByOwner(ownerUid);
        return Transformations.map(countLiveData, (Function1<Integer, Boolean>) FavoriteDao::hasPositiveCount);
    }

    /**
     * Counts rows whose id equals this favorite's reverse id for the same owner.
     */
    public boolean hasReverse(Favorite favorite) {
        return countReverseOf(favorite.getReverseId(), favorite.getOwnerUid()) > 0;
    }

    /**
     * Marks the reverse flag if needed, then keeps an existing order or appends one, then inserts.
     * For example, an owner with orders 0, 1 and 2 gets 3 for a new favorite, while re-saving an
     * existing favorite keeps its order so it does not move.
     */
    public void save(Favorite favorite) {
        final long ownerUid = favorite.getOwnerUid();
        if (hasReverse(favorite)) {
            favorite.setHasReverse(true);
            // The reverse row is flagged as well, so both directions agree.
            setReverseFlag(favorite.getReverseId(), true, ownerUid, System.currentTimeMillis());
        }
        Integer orderWasSet = findOrder(favorite.getId(), ownerUid);
        if (orderWasSet != null) {
            favorite.setOrder(orderWasSet);
        } else {
            int lastOrder = getMaxOrder(ownerUid);
            favorite.setOrder(lastOrder + 1);
        }
        insert(favorite);

        StationDao stationDao = DaoProvider.getInstance().getStationDao();
        List<Station> stations = Arrays.asList(favorite.getDepartureStation(), favorite.getArrivalStation());
        // The favorite's departure and arrival station objects are written through StationDao
        // after the favorite itself.
        stationDao.updateStations(stations);
    }


    /**
     * Uses one owner uid for the whole list, taken from the first favorite with a non-zero uid; if
     * every uid is 0, the owner stays 0.
     */
    public void deleteAll(List<Favorite> favorites) {
        List<String> reverseIdList = new ArrayList<>(favorites.size());
        List<String> idList = new ArrayList<>(favorites.size());
        long ownerUid = 0;
        for (Favorite favorite : favorites) {
            reverseIdList.add(favorite.getReverseId());
            idList.add(favorite.getId());
            if (ownerUid == 0 && favorite.getOwnerUid() != 0) {
                ownerUid = favorite.getOwnerUid();
            }
        }

        long timestamp = System.currentTimeMillis();
        // Clears the flag on each reverse counterpart first, so the direction that remains no
        // longer reports a reverse; both calls share one timestamp.
        updateReverseFlags(reverseIdList, false, ownerUid, timestamp);
        deleteByIds(idList, ownerUid, timestamp);
    }

    /**
     * Order becomes list position: [A, B, C] gives 0, 1, 2, both in memory and in the database.
     */
    public void updateOrder(List<Favorite> favorites) {
        long timestamp = System.currentTimeMillis();
        for (int i = 0; i < favorites.size(); i++) {
            Favorite favorite = favorites.get(i);
            favorite.setOrder(i);
            updateOrderOf(favorite.getId(), i, favorite.getOwnerUid(), timestamp);
        }
    }

    public void setDateProvider(DateProvider provider) {
        dateProvider = provider;
    }

    /**
     * Returns silently if the forward favorite is missing. Otherwise it deletes the old row and
     * reinserts the same object under the reverse id with the two station ids swapped.
     */
    public void reverse(String departureStationId, String arrivalStationId, long ownerUid) {
        String id = Favorite.makeFavoriteId(departureStationId, arrivalStationId);
        Favorite favorite = getFavorite(id, ownerUid);
        if (favorite == null) return;
        deleteByIds(Collections.singletonList(id), ownerUid, System.currentTimeMillis());
        favorite.setId(Favorite.makeReverseId(departureStationId, arrivalStationId));
        favorite.setDepartureStationId(arrivalStationId);
        favorite.setArrivalStationId(departureStationId);
        insert(favorite);
    }

    /**
     * Only sets flags to true; it never clears a flag whose reverse has gone.
     */
    public void updateReverses(long ownerUid) {
        long timeStamp = System.currentTimeMillis();
        List<Favorite> favorites = getAllFavorites(ownerUid);
        for (Favorite favorite : favorites) {
            if (hasReverse(favorite)) {
                setReverseFlag(favorite.getReverseId(), true, favorite.getOwnerUid(), timeStamp);
            }
        }
    }

    public void replaceTrips(String departureStationId, String arrivalStationId, List directRaspTrips, long ownerUid) {
        DaoProvider.getInstance().getTripDao().saveTrips(departureStationId, arrivalStationId, directRaspTrips);
        saveWithStatus(departureStationId, arrivalStationId, 3, System.currentTimeMillis(), ownerUid);
    }

    /**
     * The order of steps matters. First it deletes stale rows and any row whose id is not in
     * dbFavorites. Then it prepares the incoming favorites and inserts them together with the
     * ignore list. Only after that insert are the reverse flags set, so newly inserted reverse
     * rows are updated too. Outdated rows are deleted last.
     */
    public void syncFavorites(List<Favorite> favorites, List<Favorite> isIgnoreList, List<Favorite> dbFavorites, long ownerUid) {
        long timestamp = System.currentTimeMillis();
        deleteStale(ownerUid, timestamp);

        List<String> dbFavoriteIds = new ArrayList<>(dbFavorites.size());
        for (Favorite favorite : dbFavorites) {
            dbFavoriteIds.add(favorite.getId());
        }
        deleteNotIn(dbFavoriteIds, ownerUid);

        // A set gives constant-time checks of whether a favorite's reverse is also in the incoming
        // batch.
        Set<String> favoriteIds = new HashSet<>();
        for (Favorite favorite : favorites) {
            favoriteIds.add(favorite.getId());
        }

        List<String> reverseFavorites = new ArrayList<>(favorites.size());
        for (Favorite favorite : favorites) {
            favorite.setStatus(0);
            // The owner must be set before hasReverse, because that query filters on the
            // favorite's owner uid.
            favorite.setOwnerUid(ownerUid);
            // Example: if the incoming list holds both A-to-B and B-to-A, each finds the other's
            // id in the set, so both are flagged and both reverse ids are collected.
            if (favoriteIds.contains(favorite.getReverseId()) || hasReverse(favorite)) {
                favorite.setHasReverse(true);
                reverseFavorites.add(favorite.getReverseId());
            }
        }
        // Entries in the ignore list only get the owner; their status and reverse flag are left as
        // they came.
        for (Favorite favorite : isIgnoreList) {
            favorite.setOwnerUid(ownerUid);
        }

        List<Favorite> found = new ArrayList<>(favorites);
        found.addAll(isIgnoreList);
        insertAll(found);

        updateReverseFlags(reverseFavorites, true, ownerUid, timestamp);

        deleteOutdated(ownerUid);
    }

    /**
     * The id is derived from the station pair, so changing a station means deleting the old row
     * and inserting under the new id; a null argument keeps that side unchanged.
     */
    public void updateStations(Favorite favorite, String departure, String arrival) {
        deleteByIds(Collections.singletonList(favorite.getId()), favorite.getOwnerUid(), System.currentTimeMillis());

        if (departure != null) favorite.setDepartureStationId(departure);
        if (arrival != null) favorite.setArrivalStationId(arrival);
        favorite.setId(Favorite.makeFavoriteId(favorite.getDepartureStationId(), favorite.getArrivalStationId()));
        insert(favorite);
    }

    public void saveWithReverse(String favoriteId, int status, long ownerUid, long timestamp) {
        // The reverse id is derived from the favorite id alone.
        String reverseId = Favorite.getReverseId(favoriteId);
        saveWithStatus(favoriteId, reverseId, status, ownerUid, timestamp);
    }

    public void saveAllWithReverse(String[] favoriteIds, int status, long ownerUid, long timestamp) {
        // reverseIds[i] pairs with favoriteIds[i]; the two arrays are passed in parallel.
        String[] reverseIds = new String[favoriteIds.length];
        for (int i = 0; i < favoriteIds.length; i++) {
            reverseIds[i] = Favorite.getReverseId(favoriteIds[i]);
        }
        saveAllWithStatus(favoriteIds, reverseIds, status, ownerUid, timestamp);
    }

    public Flowable<Boolean> observeReverseExists(String reverseId, long ownerUid) {
        return observeReverseCount(reverseId, ownerUid).map(FavoriteDao::isPositive);
    }

    /**
     * Returns null when no row matches; otherwise the station objects are filled in.
     */
    public Favorite getFavorite(String id, long ownerUid) {
        Favorite favorite = findById(id, ownerUid);
        if (favorite != null) {
            loadStations(favorite);
        }
        return favorite;
    }

    public List<Favorite> getAllFavorites(long ownerUid) {
        List<Favorite> favorites = getByOwner(ownerUid);
        for (Favorite favorite : favorites) {
            loadStations(favorite);
        }
        return favorites;
    }

    public List<Favorite> getRecentFavorites(long ownerUid) {
        // Looks back one day, that is 86,400,000 ms before now.
        long timestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        List<Favorite> favorites = getRecentSince(timestamp, ownerUid);
        for (Favorite favorite : favorites) {
            loadStations(favorite);
        }
        return favorites;
    }

    /**
     * Each favorite costs two station lookups plus the trip lookups.
     */
    public List<Favorite> getFullPage(int pageSize, long ownerUid) {
        List<Favorite> favorites = getPage(pageSize, ownerUid);
        for (Favorite favorite : favorites) {
            loadStations(favorite);
            loadTrips(favorite);
        }
        return favorites;
    }

    public List<Favorite> getFullFavorites(long ownerUid) {
        List<Favorite> favorites = getByOwner(ownerUid);
        for (Favorite favorite : favorites) {
            loadStations(favorite);
            loadTrips(favorite);
        }
        return favorites;
    }

    public Flowable<List<Favorite>> observeFullFavorites(long ownerUid) {
        return observeByOwnerFlow(ownerUid).map(FavoriteDao::mapToFavorites);
    }

    abstract Flowable<List<FullFavorite>> observeByOwnerFlow(long ownerUid);

    /**
     * Both lookups go by station id; a missing station leaves whatever findStationById returns for
     * that side.
     */
    private void loadStations(Favorite favorite) {
        StationDao stationDao = DaoProvider.getInstance().getStationDao();
        favorite.setDepartureStation(stationDao.findStationById(favorite.getDepartureStationId()));
        favorite.setArrivalStation(stationDao.findStationById(favorite.getArrivalStationId()));
    }

    /**
     * Dereferences dateProvider, so calling this before setDateProvider throws a
     * NullPointerException.
     */
    private void loadTrips(Favorite favorite) {
        FavoriteTripDao favoriteTripDao = DaoProvider.getInstance().getFavoriteTripDao();
        favorite.setTodayTrip(favoriteTripDao.findTrip(favorite.getId(), dateProvider.getTimeText(), dateProvider.getDateText()));
        favorite.setHasAllDaysTrip(favoriteTripDao.hasAllDaysTrip(favorite.getId()));
    }

    /**
     * A non-static inner class, so its constructor can call the DAO's loadStations and loadTrips;
     * the loading happens eagerly when each wrapper is built.
     */
    class FullFavorite {
        private final Favorite favorite;

        FullFavorite(Favorite favorite) {
            this.favorite = favorite;
            loadStations(favorite);
            loadTrips(favorite);
        }

        public Favorite getFavorite() {
            return favorite;
        }
    }
}
