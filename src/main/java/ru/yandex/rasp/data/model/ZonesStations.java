/*
 * Links a zone to a station as a row in zones_stations, copying the station's id and direction id
 * when constructed.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;

@Entity(tableName = "zones_stations")
public class ZonesStations {

    private String key;

    private long zoneId;

    private String stationId;

    private long directionId;

    public ZonesStations(long zoneId, Station station) {
        // Joins zone and station ids with an underscore, e.g. zone 7 and station "100" give
        // "7_100"; later changes to the station object are not reflected here.
        this.key = zoneId + "_" + station.getId();
        this.zoneId = zoneId;
        this.stationId = station.getId();
        this.directionId = station.getDirectionId();
    }

    public long getDirectionId() {
        return directionId;
    }

    public String getKey() {
        return key;
    }

    public String getStationId() {
        return stationId;
    }

    public long getZoneId() {
        return this.zoneId;
    }

}
