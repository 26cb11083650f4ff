/*
 * Stores one reminder as a Room row in the "reminder" table. Each row describes a train trip by
 * uid, train number and name, station ids and names, times and a ReminderType, plus an optional
 * alarm start time. Room rebuilds rows through the full constructor. Callers build new reminders
 * through the two @Ignore constructors, and one of them composes the action column from the uid
 * and a type string via buildAction. Action and reminder type together form a unique index, so
 * each pair can appear in at most one row.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.io.Serializable;

import ru.yandex.rasp.data.converter.ReminderTypeConverter;

/**
 * The unique index on action and reminderType makes a second row with the same pair a constraint
 * conflict. ReminderTypeConverter is registered here so Room can persist the ReminderType field.
 */
@Entity(tableName = Reminder.TABLE_NAME,
        indices = @Index(value = {"action", "reminderType"}, unique = true))
@TypeConverters(ReminderTypeConverter.class)
public class Reminder implements Serializable {

    // Each constant carries a raw string that safeValueOf matches against and getRawValue returns.
    public enum ReminderType {
        ARRIVAL_TYPE("arrival_type"),
        DEPARTURE_TYPE("departure_type"),
        DRIVE_TYPE("drive_type");

        @NonNull
        private final String rawValue;

        ReminderType(@NonNull final String rawValue) {
            this.rawValue = rawValue;
        }

        @NonNull
        public String getRawValue() {
            return rawValue;
        }

        /**
         * Matches the raw value exactly and case-sensitively. "drive_type" gives DRIVE_TYPE, while
         * "DRIVE_TYPE" or any unknown string falls back to DEPARTURE_TYPE instead of throwing as
         * valueOf would.
         */
        @NonNull
        public static ReminderType safeValueOf(@NonNull final String type) {
            for (final ReminderType value : values()) {
                if (value.rawValue.equals(type)) {
                    return value;
                }
            }
            return DEPARTURE_TYPE;
        }
    }

    public static final String TABLE_NAME = "reminder";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;

    @NonNull
    @ColumnInfo(name = "trainNumber")
    private String trainNumber;

    @NonNull
    @ColumnInfo(name = "trainName")
    private String trainName;

    @NonNull
    @ColumnInfo(name = "departureTime")
    private String departureTime;

    @NonNull
    @ColumnInfo(name = "action")
    private String action;

    @NonNull
    @ColumnInfo(name = "arrivalName")
    private String arrivalName;

    @NonNull
    @ColumnInfo(name = "reminderType")
    private ReminderType reminderType;

    @ColumnInfo(name = "arrival_id")
    @NonNull
    private String arrivalId;

    @ColumnInfo(name = "departure_id")
    @NonNull
    private String departureId;

    @ColumnInfo(name = "trip_start_time")
    @NonNull
    private String tripStartTime;

    // Nullable, so a reminder may have no alarm start. There is no setter, so the value is fixed
    // at construction.
    @ColumnInfo(name = "alarm_start_time")
    @Nullable
    private Long alarmStartTime;

    // This constructor is not marked @Ignore, so Room uses it to rebuild rows, including the
    // stored id and the already-composed action.
    public Reminder(long id,
                    @NonNull final String uid,
                    @NonNull final String trainNumber,
                    @NonNull final String trainName,
                    @NonNull final String departureTime,
                    @NonNull final String action,
                    @NonNull final String arrivalName,
                    @NonNull final ReminderType reminderType,
                    @NonNull final String arrivalId,
                    @NonNull final String departureId,
                    @NonNull final String tripStartTime,
                    @Nullable final Long alarmStartTime
    ) {
        this.id = id;
        this.uid = uid;
        this.trainNumber = trainNumber;
        this.trainName = trainName;
        this.departureTime = departureTime;
        this.action = action;
        this.arrivalName = arrivalName;
        this.reminderType = reminderType;
        this.arrivalId = arrivalId;
        this.departureId = departureId;
        this.tripStartTime = tripStartTime;
        this.alarmStartTime = alarmStartTime;
    }

    // Takes a suffix as action and stores buildAction(uid, action) instead. A null trainNumber
    // becomes an empty string so the column stays non-null. This constructor and the next differ
    // only in where ReminderType sits: seventh parameter here, sixth there. Reordering the String
    // arguments can therefore silently select the other overload.
    @Ignore
    public Reminder(@NonNull final String uid,
                    @NonNull final String action,
                    @Nullable final String trainNumber,
                    @NonNull final String trainName,
                    @NonNull final String departureTime,
                    @NonNull final String arrivalName,
                    @NonNull final ReminderType reminderType,
                    @NonNull final String arrivalId,
                    @NonNull final String departureId,
                    @NonNull final String tripStartTime,
                    @Nullable final Long alarmStartTime
    ) {
        this.uid = uid;
        this.trainNumber = trainNumber == null ? "" : trainNumber;
        this.trainName = trainName;
        this.departureTime = departureTime;
        this.arrivalName = arrivalName;
        this.reminderType = reminderType;
        this.arrivalId = arrivalId;
        this.departureId = departureId;
        this.tripStartTime = tripStartTime;
        this.alarmStartTime = alarmStartTime;
        // Composed last from the uid and the passed suffix: uid "u1" with action "x" stores "u1
        // x".
        this.action = buildAction(uid, action);
    }

    // Stores action unchanged. To match rows made by the previous constructor, the caller must
    // pass a value already built by buildAction. trainNumber is not null-checked here.
    @Ignore
    public Reminder(@NonNull final String uid,
                    @NonNull final String trainNumber,
                    @NonNull final String trainName,
                    @NonNull final String departureTime,
                    @NonNull final String arrivalName,
                    @NonNull final ReminderType reminderType,
                    @NonNull final String arrivalId,
                    @NonNull final String departureId,
                    @NonNull final String tripStartTime,
                    @NonNull final String action,
                    @Nullable final Long alarmStartTime
    ) {
        this.uid = uid;
        this.trainNumber = trainNumber;
        this.trainName = trainName;
        this.departureTime = departureTime;
        this.arrivalName = arrivalName;
        this.reminderType = reminderType;
        this.arrivalId = arrivalId;
        this.departureId = departureId;
        this.tripStartTime = tripStartTime;
        this.alarmStartTime = alarmStartTime;
        this.action = action;
    }

    @NonNull
    public String getAction() {
        return action;
    }

    @Nullable
    public Long getAlarmStartTime() {
        return alarmStartTime;
    }

    @NonNull
    public String getArrivalId() {
        return arrivalId;
    }

    @NonNull
    public String getArrivalName() {
        return arrivalName;
    }

    @NonNull
    public String getDepartureId() {
        return departureId;
    }

    @NonNull
    public String getDepartureTime() {
        return departureTime;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public ReminderType getReminderType() {
        return reminderType;
    }

    @NonNull
    public String getTrainName() {
        return trainName;
    }

    @NonNull
    public String getTrainNumber() {
        return trainNumber;
    }

    @NonNull
    public String getTripStartTime() {
        return tripStartTime;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @NonNull
    public static String buildAction(@NonNull final String uid,
                                     @NonNull final String type) {
        // Joins uid and type with a single space, so "u1" and "x" give "u1 x". The result is the
        // action column and, together with reminderType, part of the unique key.
        return String.format("%s %s", uid, type);
    }
}
