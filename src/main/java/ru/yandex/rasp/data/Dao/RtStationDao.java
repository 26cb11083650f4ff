/*
 * Room DAO for the stations of a trip, linked by trip_id: replaceStations swaps a trip's whole
 * list inside one transaction, and getStations reads it back ordered by id.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.yandex.rasp.data.model.RtStation;

@Dao
public abstract class RtStationDao {

    /**
     * Drops the trip's stored stations and writes the given ones, each pointed at the trip.
     */
    @Transaction
    public void replaceStations(List<RtStation> stations, long tripId) {
        // Deleting first keeps stations missing from the new list from lingering under this trip.
        deleteBefore(tripId);
        for (RtStation station : stations) {
            // This mutates the caller's objects.
            station.setTripThreadId(tripId);
        }
        insertStations(stations);
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertStations(List<RtStation> rtStations);

    @Query("DELETE FROM rtstation WHERE trip_id = :tripId")
    abstract void deleteBefore(long tripId);

    @Query("Select * FROM rtstation WHERE trip_id = :tripId ORDER BY id")
    public abstract List<RtStation> getStations(long tripId);
}
