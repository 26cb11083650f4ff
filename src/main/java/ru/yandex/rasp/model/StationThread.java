/*
 * Holds one scheduled thread serving a station. Simple XML fills it from a "thread" element and
 * ORMLite stores it as a row of the "thread" table, so the annotated fields do double duty.
 * stationId and timestamp never come from XML; the constructor and setStationId fill them. The
 * getters turn raw XML strings into display values: a localized type name, a numeric delay, a
 * status code from getDelayType and a past check in inPast.
 */
package ru.yandex.rasp.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;

@DatabaseTable(tableName = "thread")
@Root(name = "thread", strict = false)
public class StationThread implements Serializable {

    /**
     * TYPE_OK, TYPE_DELAYED, TYPE_CANCELED and TYPE_ANOTHER_WAY are the status codes returned by
     * getDelayType. TYPE_EXPRESS and TYPE_AEROEXPRESS are compared with the raw type attribute in
     * getType.
     */
    public static final String TYPE_OK = "ok";
    public static final String TYPE_DELAYED = "delayed";
    public static final String TYPE_CANCELED = "canceled";
    public static final String TYPE_EXPRESS = "express";
    public static final String TYPE_AEROEXPRESS = "aeroexpress";
    public static final String TYPE_ANOTHER_WAY = "another_way";

    public static final String DATABASE_FIELD_UID = "uid";
    public static final String DATABASE_FIELD_TIMESTAMP = "timestamp";
    public static final String DATABASE_FIELD_STATION_ID = "station_id";
    public static final String DATABASE_FIELD_DATE = "date";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    @Attribute(name = "arrival", required = false)
    private String arrival;

    @DatabaseField(columnName = DATABASE_FIELD_DATE)
    @Attribute(required = false)
    private String date;

    /**
     * Attributes without required = false (days, departure_platform, number, stops, title, uid)
     * must be present, or Simple XML rejects the element.
     */
    @DatabaseField
    @Attribute(name = "days")
    private String days;

    @DatabaseField
    @Attribute(name = "except", required = false)
    private String except;

    @DatabaseField
    @Attribute(name = "departure", required = false)
    private String departure;

    @DatabaseField
    @Attribute(name = "departure_platform")
    private String departurePlatform;

    @DatabaseField
    @Attribute(name = "direction", required = false)
    private String direction;

    @DatabaseField
    @Attribute(name = "number")
    private String number;

    @DatabaseField
    @Attribute(name = "stops")
    private String stops;

    @DatabaseField
    @Attribute(name = "title")
    private String title;

    @DatabaseField
    @Attribute(name = "type", required = false)
    private String type;

    @DatabaseField(columnName = DATABASE_FIELD_UID)
    @Attribute(name = "uid")
    private String uid;

    /**
     * DataType.SERIALIZABLE stores the subtype as Java-serialized bytes in one column, so Subtype
     * must stay Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Element(name = "transport_subtype", required = false)
    private Subtype subtype;

    @DatabaseField
    @Attribute(required = false)
    private boolean canceled;

    @DatabaseField(columnName = DATABASE_FIELD_STATION_ID)
    private long stationId;

    @DatabaseField(columnName = DATABASE_FIELD_TIMESTAMP, defaultValue = "0")
    private long timestamp;

    @DatabaseField
    @Attribute(name = "delay_minutes", required = false)
    private String delayMinutes;

    @DatabaseField
    @Attribute(name = "delay_comment", required = false)
    private String delayComment;

    /**
     * Sets timestamp to today's local midnight in the default time zone: an instance made at 14:35
     * gets the millisecond value of 00:00:00.000 that day. Simple XML also calls this constructor,
     * so parsed threads carry the day they were parsed.
     */
    public StationThread() {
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

    public String getArrival() {
        return arrival;
    }

    public String getDays() {
        return days;
    }

    public String getExcept() {
        return except;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDeparturePlatform() {
        return departurePlatform;
    }

    public String getDirection() {
        return direction;
    }

    public String getNumber() {
        return number;
    }

    public String getStops() {
        return stops;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        // Only the two express codes are mapped to localized strings; any other value, including
        // null, is returned unchanged.
        if (TYPE_EXPRESS.equals(type)) {
            return StringUtil.getString(R.string.trip_type_express);
        } else if (TYPE_AEROEXPRESS.equals(type)) {
            return StringUtil.getString(R.string.trip_type_aeroexpress);
        }
        return type;
    }

    public String getUid() {
        return uid;
    }

    public Subtype getSubtype() {
        return subtype;
    }

    public boolean hasPlatform() {
        return !TextUtils.isEmpty(departurePlatform);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void updateId(long id) {
        this.id = id;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so all of
     * those yield 0; "15" gives 15 and "-5" gives -5.
     */
    public int getDelayMinutes() {
        int delayMinutes = 0;
        try {
            delayMinutes = Integer.parseInt(this.delayMinutes);
        } catch (NumberFormatException ignored) {

        }

        return delayMinutes;
    }

    public String getDelayComment() {
        return delayComment;
    }

    public String getDelayType() {
        // Canceled wins first. Then a nonzero delay with a non-empty comment gives another_way, a
        // nonzero delay alone gives delayed, and anything else gives ok. Because the test is != 0,
        // "-5" without a comment also gives delayed.
        return canceled ? TYPE_CANCELED : getDelayMinutes() != 0 &&
                !TextUtils.isEmpty(delayComment) ? TYPE_ANOTHER_WAY :
                getDelayMinutes() != 0 ? TYPE_DELAYED : TYPE_OK;
    }

    public boolean isExpress() {
        // True for any non-empty type string or any parsed subtype, not only the express codes
        // checked in getType.
        return !TextUtils.isEmpty(type) || subtype != null;
    }

    /**
     * Joins the search day, formatted "yyyy-MM-dd", with the thread's time and parses the result
     * with "yyyy-MM-dd HH:mm"; departure "08:15" gives "<day> 08:15". It returns true only when
     * compareByDayMonthYear(today, itemDate) is non-negative and minutesTo(itemDate) is negative.
     */
    public boolean inPast(Date searchDate) {
        // Arrival is used only when departure is null or empty.
        String time = !TextUtils.isEmpty(departure) ? departure : arrival;
        String dateTimeString = TimeUtil.dateToString(searchDate, "yyyy-MM-dd")
                + " " + time;
        Date itemDate = TimeUtil.stringToDate(dateTimeString, "yyyy-MM-dd HH:mm");
        int compare = TimeUtil.compareByDayMonthYear(TimeUtil.getToday(), itemDate);
        return compare >= 0 && TimeUtil.minutesTo(itemDate) < 0;
    }

}
