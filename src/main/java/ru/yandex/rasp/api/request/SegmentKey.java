/*
 * Holds a segment's arrival and departure values as nullable strings that Gson writes as "arrival"
 * and "departure"; it is set only through the constructor and has no accessors.
 */
package ru.yandex.rasp.api.request;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class SegmentKey {
    @SerializedName("arrival")
    @Nullable
    private String arrival;

    @SerializedName("departure")
    @Nullable
    private String departure;

    public SegmentKey(@Nullable String arrival, @Nullable String departure) {
        this.arrival = arrival;
        this.departure = departure;
    }
}
