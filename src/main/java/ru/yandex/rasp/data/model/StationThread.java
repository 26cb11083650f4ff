package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Calendar;

/**
 * With this unique index, a second row with the same station_id, uid and date conflicts on insert;
 * how the conflict is handled depends on the insert call.
 */
@Entity(tableName = StationThread.TABLE_NAME,
        indices = {@Index(value = {"station_id", "uid", "date"}, unique = true)})
public class StationThread implements Serializable {

    public static final String TABLE_NAME = "thread";

    // A value of zero lets Room assign the next key on insert; updateId changes it afterwards.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "day_start_utc")
    @Nullable
    private String dayStartUtc;

    @ColumnInfo(name = "day_end_utc")
    @Nullable
    private String dayEndUtc;

    @ColumnInfo(name = "arrival")
    @Nullable
    private String arrival;

    @ColumnInfo(name = "arrival_utc")
    @Nullable
    private String arrivalUtc;

    @ColumnInfo(name = "arrival_platform")
    @Nullable
    private String arrivalPlatform;

    // Embedded with a prefix so the arrival and departure TrainState columns do not clash; a null
    // state is stored as all-null columns.
    @Embedded(prefix = "arrival_")
    @Nullable
    private TrainState arrivalState;

    @ColumnInfo(name = "direction")
    @Nullable
    private String direction;

    @ColumnInfo(name = "is_combined")
    private boolean isCombined;

    @ColumnInfo(name = "title")
    @NonNull
    private String title;

    @ColumnInfo(name = "number")
    @Nullable
    private String number;

    @ColumnInfo(name = "stops")
    @Nullable
    private String stops;

    @ColumnInfo(name = "except")
    @Nullable
    private String except;

    @ColumnInfo(name = "days")
    @Nullable
    private String days;

    @ColumnInfo(name = "type")
    @Nullable
    private String type;

    // Stored in a single column with BLOB affinity rather than as separate columns.
    @ColumnInfo(name = "subtype", typeAffinity = ColumnInfo.BLOB)
    @Nullable
    private Subtype subtype;

    @ColumnInfo(name = "express_type")
    @Nullable
    private String expressType;

    @ColumnInfo(name = "departure")
    @Nullable
    private String departure;

    @ColumnInfo(name = "departure_utc")
    @Nullable
    private String departureUtc;

    @ColumnInfo(name = "departurePlatform")
    @Nullable
    private String departurePlatform;

    @Embedded(prefix = "departure_")
    @Nullable
    private TrainState departureState;

    @ColumnInfo(name = "terminal")
    @Nullable
    private String terminal;

    // Part of the unique key together with station_id and date.
    @ColumnInfo(name = "uid")
    @NonNull
    private String uid;

    @ColumnInfo(name = "station_id")
    private long stationId;

    @ColumnInfo(name = "date")
    @Nullable
    private String date;

    @ColumnInfo(name = "trip_start_time")
    @Nullable
    private String tripStartTime;

    // Set by the no-arg constructor to local midnight of the creation day; Room's constructor
    // takes the stored value.
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "canonical_uid")
    @Nullable
    private String canonicalUid;

    // In memory only and filled solely through setArrivalCoord, so both stay null on a loaded or
    // freshly built thread until that call.
    @Ignore
    @NonNull
    private Double arrivalStationLongitude;

    @Ignore
    @NonNull
    private Double arrivalStationLatitude;

    // The constructor Room uses to read rows; it copies every stored column and leaves the two
    // arrival-station coordinates null.
    public StationThread(
            long id,
            @Nullable String dayStartUtc,
            @Nullable String dayEndUtc,
            @Nullable String arrival,
            @Nullable String arrivalUtc,
            @Nullable String arrivalPlatform,
            @Nullable TrainState arrivalState,
            @Nullable String direction,
            boolean isCombined,
            @NonNull String title,
            @Nullable String number,
            @Nullable String stops,
            @Nullable String except,
            @Nullable String days,
            @Nullable String type,
            @Nullable Subtype subtype,
            @Nullable String expressType,
            @Nullable String departure,
            @Nullable String departureUtc,
            @Nullable String departurePlatform,
            @Nullable TrainState departureState,
            @Nullable String terminal,
            @NonNull String uid,
            long stationId,
            @Nullable String date,
            @Nullable String tripStartTime,
            long timestamp,
            @Nullable String canonicalUid
    ) {
        this.id = id;
        this.dayStartUtc = dayStartUtc;
        this.dayEndUtc = dayEndUtc;
        this.arrival = arrival;
        this.arrivalUtc = arrivalUtc;
        this.arrivalPlatform = arrivalPlatform;
        this.arrivalState = arrivalState;
        this.direction = direction;
        this.isCombined = isCombined;
        this.title = title;
        this.number = number;
        this.stops = stops;
        this.except = except;
        this.days = days;
        this.type = type;
        this.subtype = subtype;
        this.expressType = expressType;
        this.departure = departure;
        this.departureUtc = departureUtc;
        this.departurePlatform = departurePlatform;
        this.departureState = departureState;
        this.terminal = terminal;
        this.uid = uid;
        this.stationId = stationId;
        this.date = date;
        this.tripStartTime = tripStartTime;
        this.timestamp = timestamp;
        this.canonicalUid = canonicalUid;
    }

    @Nullable
    public String getArrival() {
        return arrival;
    }

    @Nullable
    public String getArrivalPlatform() {
        return arrivalPlatform;
    }

    @Nullable
    public TrainState getArrivalState() {
        return arrivalState;
    }

    // Null until setArrivalCoord has run.
    @Nullable
    public Double getArrivalStationLatitude() {
        return arrivalStationLatitude;
    }

    @Nullable
    public Double getArrivalStationLongitude() {
        return arrivalStationLongitude;
    }

    @Nullable
    public String getArrivalUtc() {
        return arrivalUtc;
    }

    @Nullable
    public String getCanonicalUid() {
        return canonicalUid;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    @Nullable
    public String getDayEndUtc() {
        return dayEndUtc;
    }

    @Nullable
    public String getDayStartUtc() {
        return dayStartUtc;
    }

    @Nullable
    public String getDays() {
        return days;
    }

    @Nullable
    public String getDeparture() {
        return departure;
    }

    @Nullable
    public String getDeparturePlatform() {
        return departurePlatform;
    }

    @Nullable
    public TrainState getDepartureState() {
        return departureState;
    }

    @Nullable
    public String getDepartureUtc() {
        return departureUtc;
    }

    @Nullable
    public String getDirection() {
        return direction;
    }

    @Nullable
    public String getExcept() {
        return except;
    }

    @Nullable
    public String getExpressType() {
        return expressType;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    public long getStationId() {
        return stationId;
    }

    @Nullable
    public String getStops() {
        return stops;
    }

    @Nullable
    public Subtype getSubtype() {
        return subtype;
    }

    @Nullable
    public String getTerminal() {
        return terminal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTripStartTime() {
        return tripStartTime;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    // Looks only at the departure platform: null or "" gives false, any non-empty text gives true.
    public boolean hasPlatform() {
        return !TextUtils.isEmpty(departurePlatform);
    }

    public boolean isCombined() {
        return isCombined;
    }

    // True when the express type is non-empty or any subtype is present, so a thread with a
    // subtype counts as express even with a null expressType.
    public boolean isExpress() {
        return !TextUtils.isEmpty(expressType) || subtype != null;
    }

    // True only for a departure state whose type is exactly "possible_delay"; the arrival state is
    // not checked, and a null departure state gives false.
    public boolean isLate() {
        return departureState != null && departureState.getType().equals("possible_delay");
    }

    public void setArrival(@Nullable String arrival) {
        this.arrival = arrival;
    }

    // Takes longitude first and latitude second, the reverse of the usual order, and boxes both
    // into the Ignore fields.
    public void setArrivalCoord(double arrivalStationLongitude, double arrivalStationLatitude) {
        this.arrivalStationLongitude = arrivalStationLongitude;
        this.arrivalStationLatitude = arrivalStationLatitude;
    }

    public void setArrivalPlatform(@Nullable String arrivalPlatform) {
        this.arrivalPlatform = arrivalPlatform;
    }

    public void setArrivalState(@Nullable TrainState arrivalState) {
        this.arrivalState = arrivalState;
    }

    public void setArrivalUtc(@Nullable String arrivalUtc) {
        this.arrivalUtc = arrivalUtc;
    }

    public void setCanonicalUid(@Nullable String canonicalUid) {
        this.canonicalUid = canonicalUid;
    }

    public void setCombined(boolean combined) {
        isCombined = combined;
    }

    public void setDate(@Nullable String date) {
        this.date = date;
    }

    public void setDayEndUtc(@Nullable String dayEndUtc) {
        this.dayEndUtc = dayEndUtc;
    }

    public void setDayStartUtc(@Nullable String dayStartUtc) {
        this.dayStartUtc = dayStartUtc;
    }

    public void setDays(@Nullable String days) {
        this.days = days;
    }

    public void setDeparture(@Nullable String departure) {
        this.departure = departure;
    }

    public void setDeparturePlatform(@Nullable String departurePlatform) {
        this.departurePlatform = departurePlatform;
    }

    public void setDepartureState(@Nullable TrainState departureState) {
        this.departureState = departureState;
    }

    public void setDepartureUtc(@Nullable String departureUtc) {
        this.departureUtc = departureUtc;
    }

    public void setDirection(@Nullable String direction) {
        this.direction = direction;
    }

    public void setExcept(@Nullable String except) {
        this.except = except;
    }

    public void setExpressType(@Nullable String expressType) {
        this.expressType = expressType;
    }

    public void setNumber(@Nullable String number) {
        this.number = number;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setStops(@Nullable String stops) {
        this.stops = stops;
    }

    public void setSubtype(@Nullable Subtype subtype) {
        this.subtype = subtype;
    }

    public void setTerminal(@Nullable String terminal) {
        this.terminal = terminal;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setTripStartTime(@Nullable String tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    // Replaces the primary key that Room uses to match this object on update or delete; the unique
    // index fields are untouched.
    public void updateId(long id) {
        this.id = id;
    }

    // Not used by Room; it sets timestamp to today's local midnight in the default time zone, e.g.
    // an object made at 14:35 gets 00:00:00.000 of that day in milliseconds. All other fields,
    // title and uid included, stay null until set.
    @Ignore
    public StationThread() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.timestamp = calendar.getTimeInMillis();
    }
}
