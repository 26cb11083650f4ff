/*
 * Describes one trip thread. It is read from an XML "thread" element through Simple XML and stored
 * in the "trip_thread" table through ORMLite. Fields marked with @Attribute come from the XML. uid
 * and id have no XML mapping: uid is set by callers and id is assigned by the database. The
 * station list is parsed from XML but has no column. The constructor stamps each instance with
 * local midnight of the day it is created, and getType turns the two known type codes into
 * localized labels.
 */
package ru.yandex.rasp.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.StringUtil;

/**
 * With strict = false, parsing ignores XML attributes and elements that have no matching field
 * here.
 */
@DatabaseTable(tableName = "trip_thread") @Root(name = "thread", strict = false)
public class TripThread implements Serializable {

    public static final String TYPE_EXPRESS = "express";
    public static final String TYPE_AEROEXPRESS = "aeroexpress";

    public static final String DATABASE_FIELD_UID = "uid";
    public static final String DATABASE_FIELD_TIMESTAMP = "timestamp";

    @DatabaseField @Attribute(required = false) private String except;
    @DatabaseField @Attribute private String days;
    @DatabaseField @Attribute(name = "is_combined") private int isCombined;
    @DatabaseField(columnName = DATABASE_FIELD_UID) private String uid;
    @DatabaseField @Attribute private String number;
    @DatabaseField @Attribute(name = "start_time") private String startTime;
    @DatabaseField @Attribute(name = "start_time_msk") private String startTimeMsk;
    @DatabaseField @Attribute private String stops;
    /**
     * {@link TripThread#TYPE_EXPRESS}
     * {@link TripThread#TYPE_AEROEXPRESS}
     */
    @DatabaseField @Attribute(required = false) private String type;
    @DatabaseField @Attribute private String title;
    /**
     * ORMLite assigns this on insert because generatedId is true.
     */
    @DatabaseField(generatedId = true) private long id;
    /**
     * The column default of 0 applies only to rows inserted without a value, since every object
     * built by the constructor already holds a midnight timestamp.
     */
    @DatabaseField(defaultValue = "0", columnName = DATABASE_FIELD_TIMESTAMP) private long timestamp;

    @ElementList(entry = "rtstation", inline = true) private List<RTStation> stations;

    @DatabaseField @Attribute(required = false) private String update;

    /**
     * Example: an object created at 14:37:12.500 local time gets the milliseconds for 00:00:00.000
     * of that same day in the default time zone.
     */
    public TripThread() {
        // Timestamp is the start of the current day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        timestamp = calendar.getTimeInMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDays() {
        return days;
    }

    public String getExcept() {
        return except;
    }

    public int getIsCombined() {
        return isCombined;
    }

    public String getNumber() {
        return number;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeMsk() {
        return startTimeMsk;
    }

    public String getStops() {
        return stops;
    }

    public String getTitle() {
        return title;
    }

    public List<RTStation> getStations() {
        return stations;
    }

    public void setStations(List<RTStation> stations) {
        this.stations = stations;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unknown codes are returned unchanged, and a null type stays null.
     */
    public String getType() {
        return TYPE_EXPRESS.equals(type) ? StringUtil.getString(R.string.trip_type_express)
                : TYPE_AEROEXPRESS.equals(type) ? StringUtil.getString(R.string.trip_type_aeroexpress) : type;
    }

    /**
     * Any non-empty type counts, not only the two known codes, so only a null or empty type gives
     * false.
     */
    public boolean isExpress() {
        return !TextUtils.isEmpty(type);
    }
}
