/*
 * Links a zone to a station as one row of "zones_stations". The row key is a string built from
 * both ids, so the same pair always produces the same key.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "zones_stations")
public class ZonesStations {

    public static final String DATABASE_FIELD_ID = "id";
    public static final String DATABASE_FIELD_ZONE_ID = "zone_id";
    public static final String DATABASE_FIELD_STATION_ID = "station_id";

    @DatabaseField(id = true, columnName = DATABASE_FIELD_ID) private String id;
    @DatabaseField(columnName = DATABASE_FIELD_ZONE_ID) private long zoneId;
    @DatabaseField(columnName = DATABASE_FIELD_STATION_ID) private String stationId;

    public ZonesStations() {
        // need default constructor for ORM
    }

    /**
     * Example: zone 12 and station "abc" give the id "12_abc".
     */
    public ZonesStations(final long zoneId, final String stationId) {
        this.id = zoneId + "_" + stationId;
        this.zoneId = zoneId;
        this.stationId = stationId;
    }

    public String getId() {
        return id;
    }

    public long getZoneId() {
        return zoneId;
    }

    /**
     * This setter, like setStationId, does not rebuild id, so the key keeps describing the
     * original pair.
     */
    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
