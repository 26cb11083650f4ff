/*
 * Room entity recording a station code and its save time, taken from System.currentTimeMillis when
 * the object is constructed.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;

@Entity(tableName = "recent_station")
public class RecentStation {

    private String stationCode;

    private long savedAt;


    public RecentStation(String stationCode) {
        this.stationCode = stationCode;
        savedAt = System.currentTimeMillis();
    }


    public String getStationCode() {
        return stationCode;
    }

    public long getSavedAt() {
        return savedAt;
    }
}
