/*
 * Describes a train's live status: a key, a type string compared against the TYPE_ constants, an
 * optional actual time and an optional minute range. Its fields carry column names with a state_
 * prefix, but the class is not an entity itself. The five-argument constructor is the one Room may
 * use, because the empty one is marked @Ignore.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import java.io.Serializable;

public class TrainState implements Serializable {

    /**
     * Type values are plain strings matched with equals, so spelling and case must match exactly.
     */
    public static final String TYPE_UNDEFINED        = "undefined";
    public static final String TYPE_FACT             = "fact";
    public static final String TYPE_CANCELLED        = "cancelled";
    public static final String TYPE_FACT_INTERPOLATED = "fact_interpolated";
    public static final String TYPE_POSSIBLE_OK      = "possible_ok";
    public static final String TYPE_CANCEL           = "cancel";
    public static final String TYPE_DELAY            = "delay";
    public static final String TYPE_POSSIBLE_DELAY   = "possible_delay";

    @NonNull
    @ColumnInfo(name = "state_key")
    private String key;

    @NonNull
    @ColumnInfo(name = "state_type")
    private String type;

    @Nullable
    @ColumnInfo(name = "state_fact_time")
    private String factTime;

    /**
     * Nullable bounds of a minute range; null means no value was given, which differs from 0.
     */
    @Nullable
    @ColumnInfo(name = "state_minutes_from")
    private Integer minutesFrom;

    @Nullable
    @ColumnInfo(name = "state_minutes_to")
    private Integer minutesTo;

    @Ignore
    public TrainState() {
    }

    public TrainState(@NonNull String key, @NonNull String type, @Nullable String factTime, @Nullable Integer minutesFrom, @Nullable Integer minutesTo) {
        this.key = key;
        this.type = type;
        this.factTime = factTime;
        this.minutesFrom = minutesFrom;
        this.minutesTo = minutesTo;
    }

    @Nullable
    public String getFactTime() {
        return factTime;
    }

    @NonNull
    public String getKey() {
        return key;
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

    public boolean isCancelled() {
        // Calls equals on the constant, so a null type yields false here; it matches only
        // "cancelled", not the separate "cancel" value.
        return TYPE_CANCELLED.equals(type);
    }

    public boolean isFact() {
        // Unlike isCancelled, this calls equals on type, so type must be set before this and the
        // predicates below run.
        return type.equals(TYPE_FACT);
    }

    public boolean isFactInterpolated() { return type.equals(TYPE_FACT_INTERPOLATED); }

    public boolean isPossibleDelay() {
        return type.equals(TYPE_POSSIBLE_DELAY);
    }

    public boolean isPossibleOk() {
        return type.equals(TYPE_POSSIBLE_OK);
    }

    public void setFactTime(@Nullable String factTime) {
        this.factTime = factTime;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setMinutesFrom(@Nullable Integer minutesFrom) {
        this.minutesFrom = minutesFrom;
    }

    public void setMinutesTo(@Nullable Integer minutesTo) {
        this.minutesTo = minutesTo;
    }

    public void setType(@NonNull String type) {
        this.type = type;
    }
}
