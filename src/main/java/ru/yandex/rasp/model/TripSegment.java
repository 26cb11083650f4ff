/*
 * One leg of a trip. Simple XML fills it from a "segment" element, and ORMLite stores it in the
 * "trip_segment" table, linked to its trip through the trip_id set by setTripId. Getters derive
 * display values from the raw strings: a localized type, the delay status, minutes until
 * departure, a countdown text and a duration string. getContentValues writes the same columns by
 * hand for SQLite, serializing subtype and facilities to bytes with convertToBytes.
 */
package ru.yandex.rasp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;

@DatabaseTable(tableName = "trip_segment")
@Root(name = "segment", strict = false)
public class TripSegment implements Serializable {

    /**
     * Status codes returned by getDelayType, plus the two raw type values that getType localizes.
     */
    public static final String TYPE_OK = "ok";
    public static final String TYPE_DELAYED = "delayed";
    public static final String TYPE_ANOTHER_WAY = "another_way";
    public static final String TYPE_CANCELED = "canceled";
    public static final String TYPE_EXPRESS = "express";
    public static final String TYPE_AEROEXPRESS = "aeroexpress";

    public static final String DATABASE_FIELD_TRIP_ID = "trip_id";
    public static final String DATABASE_FIELD_UID = "uid";
    public static final String DATABASE_FIELD_DEPARTURE = "departure";
    /**
     * Column names differ from the XML attributes: the "to" and "from" attributes land in toEsr
     * and fromEsr.
     */
    public static final String DATABASE_FIELD_TO = "toEsr";
    public static final String DATABASE_FIELD_FROM = "fromEsr";


    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Attributes without required = false must appear in the segment element, or Simple XML
     * rejects it.
     */
    @DatabaseField
    @Attribute(name = "arrival")
    private String arrival;

    @DatabaseField
    @Attribute(name = "arrival_platform")
    private String arrivalPlatform;

    @DatabaseField
    @Attribute(name = "currency", required = false)
    private String currency;

    @DatabaseField
    @Attribute(name = "days")
    private String days;

    @DatabaseField(columnName = DATABASE_FIELD_DEPARTURE)
    @Attribute(name = "departure")
    private String departure;

    @DatabaseField
    @Attribute(name = "departure_platform")
    private String departurePlatform;

    @DatabaseField
    @Attribute(name = "duration")
    private int duration;

    @DatabaseField
    @Attribute(required = false)
    private String except;

    @DatabaseField(columnName = DATABASE_FIELD_FROM)
    @Attribute(name = "from")
    private String from;

    @DatabaseField
    @Attribute(name = "number")
    private String number;

    @DatabaseField
    @Attribute(name = "stops")
    private String stops;

    @DatabaseField(columnName = DATABASE_FIELD_TO)
    @Attribute(name = "to")
    private String to;

    /**
     * Optional; hasPrice reports whether it was given, and getContentValues stores it as text.
     */
    @DatabaseField
    @Attribute(name = "tariff", required = false)
    private BigDecimal tariff;

    @DatabaseField
    @Attribute(name = "title")
    private String title;

    @DatabaseField
    @Attribute(name = "title_short")
    private String titleShort;

    @DatabaseField
    @Attribute(name = "type", required = false)
    private String type;

    @DatabaseField(columnName = DATABASE_FIELD_UID)
    @Attribute(name = "uid")
    private String uid;

    /**
     * Stored as Java-serialized bytes, the same form convertToBytes produces for getContentValues.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Element(name = "transport_subtype", required = false)
    private Subtype subtype;

    /**
     * Links the segment to the parent trip's row. It is not in the XML, so it stays 0 until
     * setTripId is called.
     */
    @DatabaseField(columnName = DATABASE_FIELD_TRIP_ID)
    private long tripId;

    @DatabaseField
    @Attribute(required = false)
    private boolean canceled;

    @DatabaseField
    @Attribute(name = "delay_minutes", required = false)
    private String delayMinutes;

    @DatabaseField
    @Attribute(name = "delay_comment", required = false)
    private String delayComment;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @Element(name = "facilities", required = false)
    private Facilities facilities;

    /**
     * Cache for onTripDate, where null means not computed yet. It has no database or XML
     * annotation, so it is neither stored nor parsed.
     */
    private Boolean onTripDate;

    public long getId() {
        return id;
    }

    public String getArrival() {
        return arrival;
    }

    public String getArrivalTime() {
        return TimeUtil.trimDate(arrival);
    }

    public String getArrivalPlatform() {
        return arrivalPlatform;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDays() {
        return days;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDepartureTime() {
        return TimeUtil.trimDate(departure);
    }

    public String getDeparturePlatform() {
        return departurePlatform;
    }

    public int getDuration() {
        return duration;
    }

    public String getExcept() {
        return except;
    }

    public String getNumber() {
        return number;
    }

    public String getStops() {
        return stops;
    }

    public BigDecimal getTariff() {
        return tariff;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    /**
     * Same mapping as in StationThread: the two express codes become localized strings, and
     * anything else is returned as is.
     */
    public String getType() {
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

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setDelayMinutes(String delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    public void setDelayComment(String delayComment) {
        this.delayComment = delayComment;
    }

    /**
     * Null, empty or non-numeric text makes parseInt throw, which yields 0; "7" gives 7.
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

    /**
     * True only for a positive delay with no comment on a segment that is not canceled.
     */
    public boolean isDelayed() {
        return TextUtils.equals(getDelayType(), TYPE_DELAYED);
    }

    /**
     * True only for a positive delay with a non-empty comment on a segment that is not canceled.
     */
    public boolean isAnotherWay() {
        return TextUtils.equals(getDelayType(), TYPE_ANOTHER_WAY);
    }

    /**
     * Same order as in StationThread, but the tests are > 0. A delay of "-3" gives ok here, "10"
     * with comment "x" gives another_way, and "10" alone gives delayed.
     */
    public String getDelayType() {
        return canceled ? TYPE_CANCELED : getDelayMinutes() > 0 &&
                !TextUtils.isEmpty(delayComment) ? TYPE_ANOTHER_WAY :
                getDelayMinutes() > 0 ? TYPE_DELAYED : TYPE_OK;
    }

    /**
     * Computed on the first call only; later calls return the cached answer even for a different
     * tripDate. It is true when the departure date-time and the trip date fall on the same day per
     * TimeUtil.sameDay.
     */
    public boolean onTripDate(String tripDate) {
        if (onTripDate == null) {
            Date segmentDate = TimeUtil.stringToDate(departure, "yyyy-MM-dd HH:mm");
            Date searchDate = TimeUtil.stringToDate(tripDate, "yyyy-MM-dd");
            onTripDate = TimeUtil.sameDay(segmentDate, searchDate);
        }
        return onTripDate;
    }

    /**
     * Uses the departure-based minutes from getTrainArrivalMinutes. Any negative value counts as
     * past, including the -1 returned for an unparseable departure.
     */
    public boolean inPast() {
        int arrivalMinutes = getTrainArrivalMinutes();
        return arrivalMinutes < 0;
    }

    /**
     * Both attempts use the same full pattern. A bare "18:40" fails the first one and is retried
     * as "<today> 18:40". The result is TimeUtil.minutesTo of the parsed date, or -1 when neither
     * attempt parses.
     */
    public int getTrainArrivalMinutes() {
        Date arrivalDate = null;
        // departure may hold a full date and time
        arrivalDate = TimeUtil.stringToDate(departure, "yyyy-MM-dd HH:mm");
        if (arrivalDate == null) {
            // otherwise it holds only a time, taken on today's date
            String dateTimeString = TimeUtil.dateToString(TimeUtil.getToday(), "yyyy-MM-dd")
                    + " " + departure;
            arrivalDate = TimeUtil.stringToDate(dateTimeString, "yyyy-MM-dd HH:mm");
        }
        return arrivalDate != null ? TimeUtil.minutesTo(arrivalDate) : -1;
    }

    /**
     * Returns the "now" string at 0 minutes and null for negative values or 300 and more. From 1
     * to 299 minutes it returns the prefix plus a duration string; 45 gives the prefix, a space
     * and getDurationString(45).
     */
    public String getTrainArrivalTime() {
        StringBuilder arrivalTime = new StringBuilder();
        String trainArrivalTime = null;
        final int arrivalMins = getTrainArrivalMinutes();
        if (arrivalMins == 0) {
            trainArrivalTime = StringUtil.getString(R.string.time_now);
        } else if (arrivalMins > 0 && arrivalMins < 300) {
            arrivalTime.append(StringUtil.getString(R.string.time_to_prefix))
                    .append(" ").append(TimeUtil.getDurationString(arrivalMins));
            trainArrivalTime = arrivalTime.toString();
        }
        return trainArrivalTime;
    }

    /**
     * Formats the raw duration attribute with the same helper the countdown text uses.
     */
    public String getTravelTime() {
        return TimeUtil.getDurationString(duration);
    }

    public Facilities getFacilities() {
        return facilities;
    }

    /**
     * False both for a missing facilities element and for one whose isEmpty reports no entries.
     */
    public boolean hasFacilities() {
        return facilities != null && !facilities.isEmpty();
    }

    public boolean hasPlatform() {
        return !TextUtils.isEmpty(departurePlatform);
    }

    public boolean hasPrice() {
        return tariff != null;
    }

    /**
     * True for any non-empty type or any parsed subtype, not only the express codes.
     */
    public boolean isExpress() {
        return !TextUtils.isEmpty(type) || subtype != null;
    }

    public void updateId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * Keys are column names: the constants where declared, otherwise literals matching ORMLite's
     * default column name, the field name. The generated id and the onTripDate cache are left out.
     * The IOException comes from serializing subtype or facilities.
     */
    public ContentValues getContentValues() throws IOException {
        ContentValues val = new ContentValues();
        val.put("arrival", arrival);
        val.put("arrivalPlatform", arrivalPlatform);
        if (currency != null) {
            val.put("currency", currency);
        } else {
            val.putNull("currency");
        }
        val.put("days", days);
        val.put(DATABASE_FIELD_DEPARTURE, departure);
        val.put("departurePlatform", departurePlatform);
        val.put("duration", duration);
        if (except != null) {
            // The key is quoted because EXCEPT is an SQL keyword, which would otherwise break the
            // generated statement.
            val.put("'except'", except);
        } else {
            val.putNull("'except'");
        }
        val.put("number", number);
        val.put("stops", stops);
        if (tariff != null) {
            // Stored as text via toString, so a tariff of 45.50 becomes "45.50" and keeps its
            // scale.
            val.put("tariff", tariff.toString());
        } else {
            val.putNull("tariff");
        }
        val.put("title", title);
        val.put("titleShort", titleShort);
        if (type != null) {
            val.put("type", type);
        } else {
            val.putNull("type");
        }
        val.put(DATABASE_FIELD_UID, uid);
        if (subtype != null) {
            // Serialized with convertToBytes, so Subtype must be Serializable; otherwise this
            // throws NotSerializableException, an IOException.
            byte[] bytes = convertToBytes(subtype);
            val.put("subtype", bytes);
        } else {
            val.putNull("subtype");
        }
        val.put("canceled", canceled);
        if (delayMinutes != null) {
            val.put("delayMinutes", delayMinutes);
        } else {
            val.putNull("delayMinutes");
        }
        if (delayComment != null) {
            val.put("delayComment", delayComment);
        } else {
            val.putNull("delayComment");
        }
        val.put(DATABASE_FIELD_TRIP_ID, tripId);
        if (facilities != null) {
            byte[] bytes = convertToBytes(facilities);
            val.put("facilities", bytes);
        } else {
            val.putNull("facilities");
        }


        return val;
    }

    /**
     * Writes the object with Java serialization into an in-memory buffer and returns the buffer's
     * bytes. Both streams are closed in the finally block whether writeObject succeeds or throws.
     */
    private byte[] convertToBytes(Object object) throws IOException {
        ByteArrayOutputStream bos = null;
        ObjectOutput out = null;
        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            return bos.toByteArray();
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

}
