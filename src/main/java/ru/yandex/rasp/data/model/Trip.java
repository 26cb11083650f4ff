package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Entity(tableName = Trip.TABLE_NAME, indices = {
        @Index(value = {"date"}, name = Trip.DATE_INDEX_NAME),
        @Index(value = {"favorite_id"}, name = Trip.FAV_ID_INDEX_NAME)
})
public class Trip implements Serializable {

    public static final String DATE_INDEX_NAME = "Trip_date_idx";
    public static final String FAV_ID_INDEX_NAME = "Trip_fav_id_idx";

    public static final String TABLE_NAME = "trip";
    public static final String TRIGGER_DELETE_TAG_ON_TRIP_DELETE = "delete_tag_on_trip_delete";

    // An id of 0 means the row is not yet inserted, and the database assigns one.
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long id;
    @Nullable
    @ColumnInfo(name = "date")
    private String date;
    @Nullable
    @ColumnInfo(name = "day_start_utc")
    private String dayStartUtc;
    @Nullable
    @ColumnInfo(name = "day_end_utc")
    private String dayEndUtc;
    @NonNull
    @Ignore
    private List<TripSegment> segments;
    // Starts as an empty list rather than null, so callers can iterate it before any tariffs are
    // set.
    @NonNull
    @Ignore
    private List<SellingTariff> sellingTariffs = Collections.emptyList();
    @NonNull
    @ColumnInfo(name = "departure_station_id")
    private String departureStationId;
    @NonNull
    @ColumnInfo(name = "arrival_station_id")
    private String arrivalStationId;
    @NonNull
    @ColumnInfo(name = "favorite_id")
    private String favoriteId;
    // Epoch milliseconds when set by the private constructor.
    @ColumnInfo(name = "timestamp")
    private long timestamp;
    @ColumnInfo(name = "train_tariffs_polling")
    private boolean trainTariffsPolling;
    @ColumnInfo(name = "start_polling_time")
    private long startPollingTimestamp;
    @ColumnInfo(name = "subscription_allowed")
    private boolean subscriptionAllowed;

    @Ignore
    public Trip(@Nullable String date, @Nullable String dayStartUtc, @Nullable String dayEndUtc, @NonNull List<TripSegment> segments) {
        // Runs first so the midnight stamp is in place before the given fields are assigned.
        this();
        this.date = date;
        this.dayStartUtc = dayStartUtc;
        this.dayEndUtc = dayEndUtc;
        this.segments = segments;
    }

    public Trip(@NonNull List<TripSegment> segments) {
        this();

        this.segments = segments;
    }

    private Trip() {
        // Calendar.getInstance uses the device default time zone and the current moment, and
        // zeroing the hour, minute, second and millisecond moves it to the start of today; e.g. a
        // call at 15:42:10.500 gives the epoch milliseconds of 00:00:00.000 on the same local
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        timestamp = calendar.getTimeInMillis();
    }

    // Does not call this(), so timestamp comes from the argument and segments stays null until
    // setSegments is called.
    public Trip(long id,
            @Nullable String date,
            @Nullable String dayStartUtc,
            @Nullable String dayEndUtc,
            @NonNull String departureStationId,
            @NonNull String arrivalStationId,
            @NonNull String favoriteId,
            long timestamp,
            boolean trainTariffsPolling,
            long startPollingTimestamp,
            boolean subscriptionAllowed) {
        this.id = id;
        this.date = date;
        this.dayStartUtc = dayStartUtc;
        this.dayEndUtc = dayEndUtc;
        this.departureStationId = departureStationId;
        this.arrivalStationId = arrivalStationId;
        this.favoriteId = favoriteId;
        this.timestamp = timestamp;
        this.trainTariffsPolling = trainTariffsPolling;
        this.startPollingTimestamp = startPollingTimestamp;
        this.subscriptionAllowed = subscriptionAllowed;
    }

    @NonNull
    public String getArrivalStationId() {
        return arrivalStationId;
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

    @NonNull
    public String getDepartureStationId() {
        return departureStationId;
    }

    @NonNull
    public String getFavoriteId() {
        return favoriteId;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public List<TripSegment> getSegments() {
        return segments;
    }

    @NonNull
    public List<SellingTariff> getSellingTariffs() {
        return sellingTariffs;
    }

    public long getStartPollingTimestamp() {
        return startPollingTimestamp;
    }

    public boolean getSubscriptionAllowed() {
        return subscriptionAllowed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getTrainTariffsPolling() {
        return trainTariffsPolling;
    }

    public boolean hasPossibleDelay() {
        // Guards against the null segments that the full constructor leaves; returns true on the
        // first late segment, and false for a null or empty list.
        if (segments != null) {
            for (TripSegment segment : segments) {
                if (segment.isLate()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        // A null list and a zero-size list both count as empty.
        return segments == null || segments.size() <= 0;
    }

    public void setArrivalStationId(@NonNull String arrivalStationId) {
        this.arrivalStationId = arrivalStationId;
    }

    public void setDayEndUtc(@Nullable String dayEndUtc) {
        this.dayEndUtc = dayEndUtc;
    }

    public void setDayStartUtc(@Nullable String dayStartUtc) {
        this.dayStartUtc = dayStartUtc;
    }

    public void setDepartureStationId(@NonNull String departureStationId) {
        this.departureStationId = departureStationId;
    }

    public void setFavoriteId(@NonNull String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSegments(@NonNull List<TripSegment> segments) {
        this.segments = segments;
    }

    public void setSellingTariffs(@NonNull List<SellingTariff> sellingTariffs) {
        this.sellingTariffs = sellingTariffs;
    }

    public void setStartPollingTimestamp(long startPollingTimestamp) {
        this.startPollingTimestamp = startPollingTimestamp;
    }

    public void setSubscriptionAllowed(boolean subscriptionAllowed) {
        this.subscriptionAllowed = subscriptionAllowed;
    }

    public void setTrainTariffsPolling(boolean trainTariffsPolling) {
        this.trainTariffsPolling = trainTariffsPolling;
    }

    // Same assignment as setId.
    public void updateId(long id) {
        this.id = id;
    }
}
