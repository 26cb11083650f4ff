/*
 * Models one stop of a trip thread as a Room row in "rtstation", linked to its TripThread by
 * trip_id with cascade delete, so removing the thread removes its stops. Scheduled arrival and
 * departure are ints with optional local time strings. A negative int together with an empty local
 * string marks a missing side, and isArrival and isDeparture read that pair. Real-time state is an
 * embedded State holding optional arrival and departure StateInfo, whose columns are flattened
 * into the same row. A Marker can be attached in memory but is not persisted.
 */
package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import ru.yandex.rasp.data.model.marker.Marker;

/**
 * The (trip_id, esr) index is not unique, so one thread may hold the same esr more than once.
 */
@Entity(tableName = RtStation.TABLE_NAME,
        indices = @Index(value = {"trip_id", "esr"}),
        foreignKeys = {@ForeignKey(entity = TripThread.class,
                parentColumns = "id",
                childColumns = "trip_id",
                onDelete = ForeignKey.CASCADE)})
public class RtStation implements Serializable {

    public static final String TABLE_NAME = "rtstation";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    // A negative value together with an empty arrivalLocal means the stop has no arrival, as
    // isDeparture checks.
    @ColumnInfo(name = "arrival")
    private int arrival;

    @Nullable
    @ColumnInfo(name = "arrivalLocal")
    private String arrivalLocal;

    @ColumnInfo(name = "departure")
    private int departure;

    @Nullable
    @ColumnInfo(name = "departureLocal")
    private String departureLocal;

    @Nullable
    @ColumnInfo(name = "esr")
    private String esr;

    @Nullable
    @ColumnInfo(name = "platform")
    private String platform;

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    @Nullable
    @ColumnInfo(name = "popularTitle")
    private String popularTitle;

    @ColumnInfo(name = "isCombined")
    private boolean isCombined;

    @ColumnInfo(name = "no_stop")
    private boolean noStop;

    // The embedded columns are state_key plus the StateInfo columns prefixed arrival_ and
    // departure_, such as arrival_state_type and departure_state_minutes_to. Room restores null
    // here when all of those columns are null.
    @Nullable
    @Embedded
    private State state;

    // Because of @Ignore it is kept out of the table, so a station read back from the database has
    // no marker until setMarker is called.
    @Nullable
    @Ignore
    private Marker marker;

    // Foreign key to TripThread.id, so on insert it must match an existing thread row or the
    // constraint fails.
    @ColumnInfo(name = "trip_id")
    private long tripThreadId;

    // Leaves id and tripThreadId at 0. The thread link must be set through setTripThreadId before
    // the row can satisfy the foreign key, and the zero id lets SQLite generate one.
    @Ignore
    public RtStation(final int arrival,
                     @Nullable final String arrivalLocal,
                     final int departure,
                     @Nullable final String departureLocal,
                     @Nullable final String esr,
                     @Nullable final String platform,
                     @NonNull final String title,
                     @Nullable final String popularTitle,
                     final boolean isCombined,
                     final boolean noStop,
                     @Nullable final State state) {
        this.arrival = arrival;
        this.arrivalLocal = arrivalLocal;
        this.departure = departure;
        this.departureLocal = departureLocal;
        this.esr = esr;
        this.platform = platform;
        this.title = title;
        this.popularTitle = popularTitle;
        this.isCombined = isCombined;
        this.noStop = noStop;
        this.state = state;
    }

    // Room reads rows through this constructor, because the other one is @Ignore.
    public RtStation(final long id,
                     final int arrival,
                     @Nullable final String arrivalLocal,
                     final int departure,
                     @Nullable final String departureLocal,
                     @Nullable final String esr,
                     @Nullable final String platform,
                     @NonNull final String title,
                     @Nullable final String popularTitle,
                     final boolean isCombined,
                     final boolean noStop,
                     @Nullable final State state,
                     final long tripThreadId) {
        this.id = id;
        this.arrival = arrival;
        this.arrivalLocal = arrivalLocal;
        this.departure = departure;
        this.departureLocal = departureLocal;
        this.esr = esr;
        this.platform = platform;
        this.title = title;
        this.popularTitle = popularTitle;
        this.isCombined = isCombined;
        this.noStop = noStop;
        this.state = state;
        this.tripThreadId = tripThreadId;
    }

    public int getArrival() {
        return arrival;
    }

    @Nullable
    public String getArrivalLocal() {
        return arrivalLocal;
    }

    public int getDeparture() {
        return departure;
    }

    @Nullable
    public String getDepartureLocal() {
        return departureLocal;
    }

    @Nullable
    public String getEsr() {
        return esr;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public Marker getMarker() {
        return marker;
    }

    @Nullable
    public String getPlatform() {
        return platform;
    }

    @Nullable
    public String getPopularTitle() {
        return popularTitle;
    }

    @Nullable
    public State getState() {
        return state;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public long getTripThreadId() {
        return tripThreadId;
    }

    // True only when a marker is attached and its isEmpty reports false.
    public boolean hasMarker() {
        return marker != null && !marker.isEmpty();
    }

    public boolean hasState() {
        return state != null;
    }

    // True when departure is negative and departureLocal is null or empty, or whenever the stop is
    // combined. Departure -1 with a null departureLocal gives true, while departure 0 gives false
    // unless combined.
    public boolean isArrival() {
        return (departure < 0 && TextUtils.isEmpty(departureLocal)) || isCombined();
    }

    public boolean isCombined() {
        return isCombined;
    }

    // Unlike isArrival, isCombined does not count here. Arrival -1 with an empty arrivalLocal
    // gives true, but a non-empty arrivalLocal gives false even when the int is negative.
    public boolean isDeparture() {
        return arrival < 0 && TextUtils.isEmpty(arrivalLocal);
    }

    // Because && binds tighter than ||, this is true when either the arrival or the departure
    // StateInfo exists with type possible_delay. A null state gives false. Each has* check runs
    // before its getter, so no null StateInfo is dereferenced.
    public boolean isPossibleDelay() {
        return this.state != null && (this.state.hasArrivalState() &&
                this.state.getArrival().getType().equals(StateInfo.TYPE_POSSIBLE_DELAY)
                || this.state.hasDepartureState() &&
                        this.state.getDeparture().getType().equals(StateInfo.TYPE_POSSIBLE_DELAY));
    }

    public boolean noStop() {
        return noStop;
    }

    @VisibleForTesting
    public void setEsr(@Nullable final String esr) {
        this.esr = esr;
    }

    public void setMarker(@Nullable final Marker marker) {
        this.marker = marker;
    }

    @VisibleForTesting
    public void setState(@Nullable final State state) {
        this.state = state;
    }

    @VisibleForTesting
    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setTripThreadId(final long tripThreadId) {
        this.tripThreadId = tripThreadId;
    }

    // The only way to change the primary key after construction.
    public void updateId(final long id) {
        this.id = id;
    }

    // Flattened into the station row: key is the state_key column, and each side's StateInfo is
    // null when that side has no state.
    public static class State implements Serializable {

        @NonNull
        @ColumnInfo(name = "state_key")
        private String key;

        @Nullable
        @Embedded(prefix = "arrival_")
        private StateInfo arrival;

        @Nullable
        @Embedded(prefix = "departure_")
        private StateInfo departure;

        public State(@Nullable final StateInfo arrival,
                     @Nullable final StateInfo departure,
                     @NonNull final String key) {
            this.arrival = arrival;
            this.departure = departure;
            this.key = key;
        }

        @Nullable
        public StateInfo getArrival() {
            return arrival;
        }

        @Nullable
        public StateInfo getDeparture() {
            return departure;
        }

        @NonNull
        public String getKey() {
            return key;
        }

        public boolean hasArrivalState() {
            return arrival != null;
        }

        public boolean hasDepartureState() {
            return departure != null;
        }
    }

    // type holds a string compared exactly by the is* methods, so a differently cased value
    // matches none of them.
    public static class StateInfo implements Serializable {

        public static final String TYPE_FACT = "fact";
        public static final String TYPE_FACT_INTERPOLATED = "fact_interpolated";
        public static final String TYPE_POSSIBLE_OK = "possible_ok";
        public static final String TYPE_POSSIBLE_DELAY = "possible_delay";
        public static final String TYPE_UNDEFINED = "undefined";
        public static final String TYPE_DELAY = "delay";
        public static final String TYPE_CANCELLED = "cancelled";

        @NonNull
        @ColumnInfo(name = "state_type")
        private String type;

        @Nullable
        @ColumnInfo(name = "state_fact_time")
        private String factTime;

        /**
         * Boxed, so a missing minute value is stored as NULL rather than 0.
         */
        @Nullable
        @ColumnInfo(name = "state_minutes_from")
        private Integer minutesFrom;

        @Nullable
        @ColumnInfo(name = "state_minutes_to")
        private Integer minutesTo;

        public StateInfo(@NonNull final String type,
                         @Nullable final String factTime,
                         @Nullable final Integer minutesFrom,
                         @Nullable final Integer minutesTo) {
            this.type = type;
            this.factTime = factTime;
            this.minutesFrom = minutesFrom;
            this.minutesTo = minutesTo;
        }

        @Nullable
        public String getFactTime() {
            return factTime;
        }

        @Nullable
        public Integer getMinutesFrom() {
            return minutesFrom;
        }

        @Nullable
        public Integer getMinutesTo() {
            return minutesTo;
        }

        @NonNull
        public String getType() {
            return type;
        }

        /**
         * The constant is on the left, so this returns false rather than throwing even if type
         * were null. The other is* methods call equals on type.
         */
        public boolean isCancelled() {
            return TYPE_CANCELLED.equals(type);
        }

        public boolean isFact() {
            return type.equals(TYPE_FACT);
        }

        public boolean isFactInterpolated() {
            return type.equals(TYPE_FACT_INTERPOLATED);
        }

        public boolean isPossibleDelay() {
            return type.equals(TYPE_POSSIBLE_DELAY);
        }

        public boolean isPossibleOk() {
            return type.equals(TYPE_POSSIBLE_OK);
        }
    }
}
