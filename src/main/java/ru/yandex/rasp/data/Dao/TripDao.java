/*
 * Stores trips for a favorite and writes their segments and selling tariffs through the segment,
 * tariff and cross-reference DAOs obtained from DaoProvider. Reads go through findTrip, which runs
 * at most two keyed queries, and segments are loaded only for a trip it finds. upsertTrip writes a
 * single trip, reusing a stored row's id, while saveTrips rewrites a batch: it copies state from
 * matching stored trips, deletes, inserts, then re-links children by the returned ids. Both write
 * paths clear a trip id's cross-reference and tariff rows before saveSegments writes the new ones.
 */
package ru.yandex.rasp.data.Dao;

import android.text.TextUtils;

import androidx.room.Dao;

import java.util.List;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;

@Dao
public abstract class TripDao {

    public abstract void deleteByIds(String[] ids);

    public abstract void deleteTrip(long tripId);

    abstract Trip findByFavoriteIdAndUid(String favoriteId, String tripId);

    abstract Trip findByFavoriteIdAndDate(String favoriteId, String date);

    abstract Trip findByFavoriteId(String favoriteId);

    public abstract Trip findExistingByFavoriteAndDate(String favoriteId, String date);

    abstract long[] insertTrips(List<Trip> trips);

    abstract void updatePollingTimestamp(long tripId, long timestamp);

    public abstract void updateFlags(long tripId, int trainTariffsPolling, int subscriptionAllowed);

    public abstract void clearTripData(long tripId);

    // Copies selling info from stored segments to new segments that lack it, matched by uid.
    private void syncSellingInfo(List<TripSegment> oldSegments, List<TripSegment> newSegments) {
        // oldSegments must be non-null; saveTrips checks that before calling.
        if (newSegments == null) {
            return;
        }

        for (TripSegment n : newSegments) {
            if (n.getSellingInfo() != null) {
                continue;
            }
            // There is no break after a match, so if several stored segments share the uid, the
            // last one's selling info wins, even if it is null.
            for (TripSegment p : oldSegments) {
                if (p.getUid().equals(n.getUid())) {
                    n.setSellingInfo(p.getSellingInfo());
                }
            }
        }
    }

    public Trip getTripWithSegments(String favoriteId, String uid, String tripId) {
        Trip trip = findTrip(favoriteId, uid, tripId);

        if (trip != null) {
            // A null trip is returned as is, with no segment query.
            trip.setSegments(DaoProvider.getInstance().getTripSegmentDao().loadSegments(trip.getId()));
        }

        return trip;
    }

    public Long getTripId(String favoriteId, String uid, String tripId) {
        Trip trip = findTrip(favoriteId, uid, tripId);

        // No match gives null rather than an exception.
        return trip == null ? null : trip.getId();
    }

    // Looks up by trip id first, then by the second key, then by favorite id alone.
    private Trip findTrip(String favoriteId, String uid, String tripId) {
        Trip trip = null;

        // An empty or null tripId skips this query; a non-empty one that finds nothing still falls
        // through to the next step.
        if (!TextUtils.isEmpty(tripId)) {
            trip = findByFavoriteIdAndUid(favoriteId, tripId);
        }
        if (trip == null) {
            // With no uid the lookup narrows to favoriteId alone.
            if (!TextUtils.isEmpty(uid)) {
                trip = findByFavoriteIdAndDate(favoriteId, uid);
            } else {
                trip = findByFavoriteId(favoriteId);
            }
        }

        return trip;
    }

    public abstract long insertTrip(Trip trip);

    public void upsertTrip(Trip trip) {
        long tripId;
        // A stored trip with the same favorite id and date keeps its row id and only has its
        // polling timestamp refreshed from the new trip, apart from the flags set below.
        Trip existing = findByFavoriteIdAndDate(trip.getFavoriteId(), trip.getDate());
        if (existing != null) {
            tripId = existing.getId();
            updatePollingTimestamp(existing.getId(), trip.getStartPollingTimestamp());
        } else {
            tripId = insertTrip(trip);
        }

        // Segments and tariffs must be non-null lists; each item is stamped with the resolved id,
        // and segments also copy the trip's tariff-polling flag.
        for (TripSegment segment : trip.getSegments()) {
            segment.setTripId(tripId);
            segment.setTrainTariffsPolling(trip.getTrainTariffsPolling());
        }

        for (SellingTariff tariff : trip.getSellingTariffs()) {
            tariff.setTripId(tripId);
        }

        // Booleans go in as 1 or 0, through the DAO instance from DaoProvider rather than this
        // object.
        DaoProvider.getInstance().getTripDao().updateFlags(
                tripId,
                trip.getTrainTariffsPolling() ? 1 : 0,
                trip.getSubscriptionAllowed() ? 1 : 0);
        // Cross-reference rows are cleared before tariff rows, then saveSegments receives the
        // segments along with this trip's tariffs.
        DaoProvider.getInstance().getTripSegmentSellingTariffCrossRefDao().deleteByTripId(tripId);
        DaoProvider.getInstance().getSellingTariffDao().deleteByTripId(tripId);
        DaoProvider.getInstance().getTripSegmentDao().saveSegments(
                trip.getSegments(), tripId, trip.getSellingTariffs());

    }

    void saveTrips(final String favoriteId, String date, List<Trip> trips) {
        for (Trip trip : trips) {
            // A stored match keeps its id, polling flag, polling start and subscription flag, so
            // new data does not reset them; selling info absent from new segments is copied from
            // the stored ones.
            Trip existingTrip = findExistingByFavoriteAndDate(trip.getFavoriteId(), trip.getDate());
            if (existingTrip != null) {
                List<TripSegment> existingSegments = DaoProvider.getInstance()
                        .getTripSegmentDao().loadSegments(existingTrip.getId());
                trip.setId(existingTrip.getId());
                trip.setTrainTariffsPolling(existingTrip.getTrainTariffsPolling());
                trip.setStartPollingTimestamp(existingTrip.getStartPollingTimestamp());
                trip.setSubscriptionAllowed(existingTrip.getSubscriptionAllowed());
                if (existingSegments != null) {
                    syncSellingInfo(existingSegments, trip.getSegments());
                }
            }
        }

        // deleteByIds receives favoriteId and date as its array, and the batch, including trips
        // given stored ids above, is written only after this removal.
        deleteByIds(new String[] {favoriteId, date});
        // trips_id[i] is taken as the id of the i-th trip in list order: for trips [A, B]
        // returning [10, 11], A's segments and tariffs get 10 and B's get 11.
        long[] trips_id = insertTrips(trips);
        int i = 0;
        for (Trip trip : trips) {
            long tripId = trips_id[i];
            for (TripSegment segment : trip.getSegments()) {
                segment.setTripId(tripId);
            }
            for (SellingTariff tariff : trip.getSellingTariffs()) {
                tariff.setTripId(tripId);
            }
            // Same clearing order as upsertTrip: cross-references, then tariffs, then the segments
            // are saved.
            DaoProvider.getInstance().getTripSegmentSellingTariffCrossRefDao().deleteByTripId(tripId);
            DaoProvider.getInstance().getSellingTariffDao().deleteByTripId(tripId);
            DaoProvider.getInstance().getTripSegmentDao().saveSegments(
                    trip.getSegments(), tripId, trip.getSellingTariffs());
            ++i;
        }
    }
}
