/*
 * Stores and restores a trip's segments in Room, with their train keys, selling-tariff links and
 * cancelled-segment info, and updates single segments with selling info or live train states.
 * Saving clears the trip's segments first, then flattens transfers so that each transfer row comes
 * just before its inner segments. It then inserts the segments one at a time and uses each
 * returned row id to write the dependent rows. Loading reads segments with their selling tariffs,
 * attaches tariff and cancellation details, and folds transfer segments back under the latest
 * transfer. It then fills station titles for those inner segments. The helper DAOs are fetched
 * from DaoProvider.getInstance().
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.Dao;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.CancelledSegmentInfo;
import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.TrainKey;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripSegmentSellingTariffCrossRef;
import ru.yandex.rasp.data.model.TripSegmentWithSellingTariffs;

@Dao
public abstract class TripSegmentDao {

    /**
     * Returns the new row id, which saveSegmentRelations uses as the foreign key for train keys,
     * cross refs and cancelled-segment info.
     */
    public abstract long insertSegment(TripSegment segment);

    public void saveSegments(List<TripSegment> segments, long tripId, List<SellingTariff> tariffs) {
        // Old rows are removed first, so saving a trip replaces its segment list rather than
        // appending to it.
        deleteSegmentsForTrip(tripId);
        saveSegmentRelations(flattenSegments(segments), tariffs);
    }

    // Transfers are followed by their own transfer segments in the resulting list
    private List<TripSegment> flattenSegments(List<TripSegment> segments) {
        // The list is only sized to the top-level count; addAll grows it as transfer segments are
        // appended.
        List<TripSegment> flatSegments = new ArrayList<>(segments.size());
        for (TripSegment segment : segments) {
            if (!segment.isTransfer()) {
                flatSegments.add(segment);
            } else {
                // Transfer segments must directly follow their transfer, because loadSegments
                // attaches each transfer segment to the most recently seen transfer.
                flatSegments.add(segment);
                flatSegments.addAll(segment.getTransferSegments());
            }
        }
        return flatSegments;
    }

    private void saveSegmentRelations(List<TripSegment> segments, List<SellingTariff> sellingTariffs) {
        TrainKeyDao trainKeyDao = DaoProvider.getInstance().getTrainKeyDao();
        // The returned ids are matched to the input tariffs by position, so the i-th id belongs to
        // sellingTariffs.get(i).
        List<Long> sellingTariffIds = DaoProvider.getInstance().getSellingTariffDao().insertAll(sellingTariffs);
        Map<Long, Long> sellingTariffIdMap = new HashMap<>(sellingTariffIds.size());
        for (int i = 0; i < sellingTariffIds.size(); i++) {
            // Maps a tariff's in-trip id to its database row id. For example, tariffs with in-trip
            // ids 3 and 7 inserted as rows 41 and 42 give {3→41, 7→42}.
            sellingTariffIdMap.put(sellingTariffs.get(i).getIdInTrip(), sellingTariffIds.get(i));
        }
        TripSegmentSellingTariffCrossRefDao tripSegmentSellingTariffCrossRefDao = DaoProvider.getInstance()
                .getTripSegmentSellingTariffCrossRefDao();
        for (TripSegment segment : segments) {
            long segmentId = insertSegment(segment);

            if (segment.getTrainKeys() != null && segment.getTrainKeys().size() > 0) {
                for (String trainKey : segment.getTrainKeys()) {
                    trainKeyDao.insert(new TrainKey(trainKey, segmentId));
                }
            }
            // A segment's selling tariff ids are in-trip ids. With the map above, ids [7, 9] yield
            // one cross ref to row 42, and 9 is skipped because no tariff was saved for it.
            for (Long sellingTariffId : segment.getSellingTariffIds()) {
                if (sellingTariffIdMap.containsKey(sellingTariffId)) {
                    tripSegmentSellingTariffCrossRefDao.insert(
                            new TripSegmentSellingTariffCrossRef(segmentId,
                                    sellingTariffIdMap.get(sellingTariffId),
                                    segment.getTripId()));
                }
            }
            // Each info object is stamped with the new segment's row id before the batch insert,
            // which mutates the caller's objects.
            for (CancelledSegmentInfo info : segment.getCancelledSegmentInfoList()) {
                info.setTripSegmentId(segmentId);
            }
            DaoProvider.getInstance().getCancelledSegmentInfoDao().insertAll(segment.getCancelledSegmentInfoList());
        }
    }

    public List<TripSegment> loadSegments(long tripId) {
        TariffInfoDao tariffInfoDao = DaoProvider.getInstance().getTariffInfoDao();
        CancelledSegmentInfoDao cancelledSegmentInfoDao = DaoProvider.getInstance().getCancelledSegmentInfoDao();
        // Rows are expected in saved order, with each transfer ahead of its transfer segments,
        // which the folding below depends on.
        List<TripSegmentWithSellingTariffs> tripSegmentWithSellingTariffsList = getSegmentsWithTariffs(tripId);
        List<TripSegment> tripSegments = new ArrayList<>();
        TripSegment transfer = null;
        // Collects only the station codes of transfer segments, the only segments whose titles are
        // filled below.
        Set<String> stations = new HashSet<>();
        for (TripSegmentWithSellingTariffs tripSegmentWithSellingTariffs : tripSegmentWithSellingTariffsList) {
            TripSegment segment = tripSegmentWithSellingTariffs.getTripSegment();
            List<Long> tariffIds = segment.getTariffIds();
            if (tariffIds != null) {
                segment.setTariffInfoList(tariffInfoDao.getByIds(tariffIds));
            }
            segment.setSellingTariffs(tripSegmentWithSellingTariffs.getSellingTariffs());
            segment.setCancelledSegmentInfoList(cancelledSegmentInfoDao.getByTripSegmentId(segment.getId()));
            // Top-level transfers and plain segments go into the result list, while transfer
            // segments are nested inside the last transfer kept in this variable.
            if (segment.isTransfer()) {
                transfer = segment;
                tripSegments.add(segment);
            } else if (!segment.isTransferSegment()) {
                tripSegments.add(segment);
            } else {
                transfer.addTransferSegment(segment);
                stations.add(segment.getFrom());
                stations.add(segment.getTo());
            }
        }
        // The collected set is passed so fillStationTitles skips its own scan; an empty set makes
        // it return without querying.
        fillStationTitles(tripSegments, stations);
        return tripSegments;
    }

    public abstract TripSegment getSegment(String segmentKey, long tripId);

    public TripSegment findSegment(TariffInfoDao tariffInfoDao, String segmentKey, long tripId) {
        TripSegment segment = getSegment(segmentKey, tripId);
        // A missing segment returns null, and tariff info is only looked up when the segment lists
        // tariff ids.
        if (segment != null && segment.getTariffIds() != null) {
            segment.setTariffInfoList(tariffInfoDao.getByIds(segment.getTariffIds()));
        }
        return segment;
    }

    public Single<TripSegment> findSegmentSingle(TariffInfoDao tariffInfoDao,
            CancelledSegmentInfoDao cancelledSegmentInfoDao, String from, String to, long tripId) {
        // The row is looked up by its from and to stations, and the details are then attached
        // through flatMap on the same Single.
        return getSegmentSingle(from, to, tripId)
                .flatMap(item -> attachSegmentDetails(tariffInfoDao, cancelledSegmentInfoDao, item));
    }

    private static SingleSource<TripSegment> attachSegmentDetails(TariffInfoDao tariffInfoDao,
            CancelledSegmentInfoDao cancelledSegmentInfoDao, TripSegmentWithSellingTariffs item) {
        TripSegment segment = item.getTripSegment();
        segment.setSellingTariffs(item.getSellingTariffs());
        // Cancelled-segment info is loaded only inside this check, so a segment without tariff ids
        // comes back without it.
        if (segment.getTariffIds() != null) {
            segment.setTariffInfoList(tariffInfoDao.getByIds(segment.getTariffIds()));
            segment.setCancelledSegmentInfoList(cancelledSegmentInfoDao.getByTripSegmentId(segment.getId()));
        }
        return Single.just(segment);
    }

    public abstract Single<TripSegmentWithSellingTariffs> getSegmentSingle(String from, String to, long tripId);

    abstract List<TripSegmentWithSellingTariffs> getSegmentsWithTariffs(long tripId);

    public abstract List<FavoriteTripSegment> getSegmentsByTrip(long tripId);

    abstract void resetTrainTariffs(long segmentId);

    public abstract void deleteSegment(String from, String to, long tripId);

    abstract void deleteSegmentsForTrip(long tripId);

    /**
     * Sets from and to titles only on the segments nested inside transfers; top-level segments are
     * left untouched.
     */
    public void fillStationTitles(List<TripSegment> segments, Set<String> stations) {
        if (segments.isEmpty()) {
            return;
        }
        // A null set means the codes are gathered here from every transfer's inner segments.
        if (stations == null) {
            stations = new HashSet<>();
            for (TripSegment segment : segments) {
                if (segment.isTransfer()) {
                    for (TripSegment transferredSegment : segment.getTransferSegments()) {
                        stations.add(transferredSegment.getFrom());
                        stations.add(transferredSegment.getTo());
                    }
                }
            }
        }
        // With no codes, there is no station query and no titles change.
        if (stations.isEmpty()) {
            return;
        }
        Cursor cursor = DaoProvider.getInstance().getStationDao().queryCursorByCodes(stations);
        Map<String, String> contentMap;
        try {
            contentMap = new HashMap<>(cursor.getCount());
            // Station rows are keyed by their esr column, so segment from and to values are looked
            // up as esr codes.
            int esrIndex = cursor.getColumnIndex("esr"),
                    titleIndex = cursor.getColumnIndex("title");
            while (cursor.moveToNext()) {
                contentMap.put(cursor.getString(esrIndex), cursor.getString(titleIndex));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        for (TripSegment segment : segments) {
            if (segment.isTransfer()) {
                for (TripSegment transferredSegment : segment.getTransferSegments()) {
                    // A code with no matching station row gets a null title.
                    transferredSegment.setFromTitle(contentMap.get(transferredSegment.getFrom()));
                    transferredSegment.setToTitle(contentMap.get(transferredSegment.getTo()));
                }
            }
        }
    }

    /**
     * findSegment already attaches tariff info, so this reload fetches the same ids again. The
     * segment's train tariffs are then reset in the database by row id, while the returned object
     * keeps its state.
     */
    public TripSegment loadSegmentAndReset(TariffInfoDao dao, String segmentKey, long tripId) {
        TripSegment segment = findSegment(dao, segmentKey, tripId);
        if (segment != null) {
            if (segment.getTariffIds() != null) {
                segment.setTariffInfoList(dao.getByIds(segment.getTariffIds()));
            }
            resetTrainTariffs(segment.getId());
            return segment;
        } else {
            return null;
        }
    }

    /**
     * Returns null when no segment matches the key. Otherwise the in-memory segment stops tariff
     * polling and the selling info is written to its row.
     */
    public TripSegment attachSellingInfo(TariffInfoDao dao, String segmentKey,
            SellingInfo sellingInfo, long tripId) {
        TripSegment segment = findSegment(dao, segmentKey, tripId);
        if (segment != null) {
            if (segment.getTariffIds() != null) {
                segment.setTariffInfoList(dao.getByIds(segment.getTariffIds()));
            }
            segment.setSellingInfo(sellingInfo);
            segment.setTrainTariffsPolling(false);
            updateSellingInfo(segment.getId(), sellingInfo);
            return segment;
        } else {
            return null;
        }
    }

    public abstract void updateSellingInfo(long segId, SellingInfo sellingInfo);

    abstract void updateStopStates(String from, String factTime, Integer minutesFrom, Integer minutesTo, String type);

    abstract void updateTransitStates(String from, String factTime, Integer minutesFrom, Integer minutesTo, String type);

    abstract void updateArrivalStates(String to, String factTime, Integer minutesFrom, Integer minutesTo, String type);

    abstract void updateDepartureStates(String from, String factTime, Integer minutesFrom, Integer minutesTo, String type);

    /**
     * Each map runs from a station code to a state, and each map's entries are written through its
     * matching update query.
     */
    public void applyTrainStates(Map<String, TrainState> stopStates, Map<String, TrainState> transitStates,
            Map<String, TrainState> arrivalStates, Map<String, TrainState> departureStates) {
        String factTime, type;
        Integer minutesFrom, minutesTo;
        for (Map.Entry<String, TrainState> entry : stopStates.entrySet()) {
            TrainState value = entry.getValue();
            // A null state is stored as type "undefined" with null time and minute fields, instead
            // of being skipped.
            if (value == null) {
                factTime = null;
                minutesFrom = null;
                minutesTo = null;
                type = "undefined";
            } else {
                factTime = value.getFactTime();
                minutesFrom = value.getMinutesFrom();
                minutesTo = value.getMinutesTo();
                type = value.getType();
            }
            updateStopStates(entry.getKey(), factTime, minutesFrom, minutesTo, type);
        }
        for (Map.Entry<String, TrainState> entry : transitStates.entrySet()) {
            TrainState value = entry.getValue();
            if (value == null) {
                factTime = null;
                minutesFrom = null;
                minutesTo = null;
                type = "undefined";
            } else {
                factTime = value.getFactTime();
                minutesFrom = value.getMinutesFrom();
                minutesTo = value.getMinutesTo();
                type = value.getType();
            }
            updateTransitStates(entry.getKey(), factTime, minutesFrom, minutesTo, type);
        }
        for (Map.Entry<String, TrainState> entry : arrivalStates.entrySet()) {
            TrainState value = entry.getValue();
            if (value == null) {
                factTime = null;
                minutesFrom = null;
                minutesTo = null;
                type = "undefined";
            } else {
                factTime = value.getFactTime();
                minutesFrom = value.getMinutesFrom();
                minutesTo = value.getMinutesTo();
                type = value.getType();
            }
            updateArrivalStates(entry.getKey(), factTime, minutesFrom, minutesTo, type);
        }
        for (Map.Entry<String, TrainState> entry : departureStates.entrySet()) {
            TrainState value = entry.getValue();
            if (value == null) {
                factTime = null;
                minutesFrom = null;
                minutesTo = null;
                type = "undefined";
            } else {
                factTime = value.getFactTime();
                minutesFrom = value.getMinutesFrom();
                minutesTo = value.getMinutesTo();
                type = value.getType();
            }
            updateDepartureStates(entry.getKey(), factTime, minutesFrom, minutesTo, type);
        }
    }

}
