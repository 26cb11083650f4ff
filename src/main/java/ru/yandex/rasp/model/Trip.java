/*
 * Holds a trip search result between two stations. Simple XML reads the "trip" element's date,
 * days ahead, from/to ids and inline segments, and ORMLite maps the scalar fields to the "trip"
 * table. Segments carry no database annotation; TripSegment has its own trip_id column for the
 * link. favoriteId and timestamp are set locally, and getContentValues turns the row fields into
 * ContentValues for direct SQLite writes.
 */
package ru.yandex.rasp.model;

import android.content.ContentValues;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@DatabaseTable(tableName = "trip")
@Root(name = "trip", strict = false)
public class Trip implements Serializable {

    /**
     * Public column names, shared with queries and with getContentValues.
     */
    public static final String DATABASE_FIELD_DATE = "date";
    public static final String DATABASE_FIELD_TIMESTAMP = "timestamp";
    public static final String DATABASE_FIELD_DEPARTURE_STATION_ID = "departure_station_id";
    public static final String DATABASE_FIELD_ARRIVAL_STATION_ID = "arrival_station_id";
    public static final String DATABASE_FIELD_FAVORITE_ID = "favorite_id";

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Not an XML attribute; it is set only through setFavoriteId.
     */
    @DatabaseField(columnName = DATABASE_FIELD_FAVORITE_ID)
    private String favoriteId;

    @DatabaseField(columnName = DATABASE_FIELD_DATE)
    @Attribute(required = false)
    private String date;

    @DatabaseField
    @Attribute(name = "days_ahead", required = false)
    private int daysAhead;

    /**
     * The database default is 0; the constructor overwrites it with today's midnight.
     */
    @DatabaseField(columnName = DATABASE_FIELD_TIMESTAMP, defaultValue = "0")
    private long timestamp;

    @DatabaseField(columnName = DATABASE_FIELD_DEPARTURE_STATION_ID)
    @Attribute(name = "from", required = false)
    private String departureStationId;

    @DatabaseField(columnName = DATABASE_FIELD_ARRIVAL_STATION_ID)
    @Attribute(name = "to", required = false)
    private String arrivalStationId;

    @ElementList(entry = "segment", inline = true, required = false)
    private List<TripSegment> segments;

    /**
     * Same midnight calculation as in StationThread: an instance made at 09:10 stores 00:00:00.000
     * of that day in the default time zone.
     */
    public Trip() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        timestamp = c.getTimeInMillis();
    }

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDepartureStationId() {
        return departureStationId;
    }

    public void setDepartureStationId(String departureStationId) {
        this.departureStationId = departureStationId;
    }

    public String getArrivalStationId() {
        return arrivalStationId;
    }

    public void setArrivalStationId(String arrivalStationId) {
        this.arrivalStationId = arrivalStationId;
    }

    public int getDaysAhead() {
        return daysAhead;
    }

    public List<TripSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<TripSegment> segments) {
        this.segments = segments;
    }

    /**
     * True for a null list or one with no elements; size() is never negative, so <= 0 means == 0.
     */
    public boolean isEmpty() {
        return segments == null || segments.size() <= 0;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void updateId(long id) {
        this.id = id;
    }

    /**
     * Each nullable string is put explicitly, with putNull when absent, so an update writes NULL
     * rather than keeping the old value. The generated id is left out, so an insert lets the
     * database assign it.
     */
    public ContentValues getContentValues() {
        ContentValues val = new ContentValues();
        if (date != null) {
            val.put(DATABASE_FIELD_DATE, date);
        } else {
            val.putNull(DATABASE_FIELD_DATE);
        }
        if (departureStationId != null) {
            val.put(DATABASE_FIELD_DEPARTURE_STATION_ID, departureStationId);
        } else {
            val.putNull(DATABASE_FIELD_DEPARTURE_STATION_ID);
        }
        if (arrivalStationId != null) {
            val.put(DATABASE_FIELD_ARRIVAL_STATION_ID, arrivalStationId);
        } else {
            val.putNull(DATABASE_FIELD_ARRIVAL_STATION_ID);
        }
        // The literal key matches ORMLite's default column name, which is the field name when no
        // columnName is given.
        val.put("daysAhead", daysAhead);

        // ContentValues.put accepts a null String and stores NULL, so no putNull branch is needed
        // here.
        val.put(DATABASE_FIELD_FAVORITE_ID, favoriteId);

        val.put(DATABASE_FIELD_TIMESTAMP, timestamp);
        return val;
    }

}
