package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The day a station timetable answer covers: its date and the day's bounds in UTC.
 */
public class ResponseDateTime implements Serializable {

    @Nullable
    @SerializedName("date")
    private String date;

    @Nullable
    @SerializedName("day_start_utc")
    private String dayStartUtc;

    @Nullable
    @SerializedName("day_end_utc")
    private String dayEndUtc;

    @Nullable
    public String getDate() {
        return date;
    }

    @Nullable
    public String getDayStartUtc() {
        return dayStartUtc;
    }

    @Nullable
    public String getDayEndUtc() {
        return dayEndUtc;
    }
}
