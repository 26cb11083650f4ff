/*
 * One tag change sent to the push server, made of a tag name, an optional value and an operation,
 * serialized under the keys "name", "value" and "op".
 */
package ru.yandex.rasp.push.sup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {
    public static final String TAG_NAME_CITY = "suburban_city";
    public static final String TAG_NAME_STATION = "suburban_station";
    public static final String TAG_NAME_DIRECTION = "suburban_direction";
    public static final String OPERATION_ADD = "add";
    public static final String OPERATION_REPLACE = "replace";
    public static final String OPERATION_REMOVE = "remove";
    /**
     * Three tag names, in city, station, direction order.
     */
    public static final String[] TAGS = {
            TAG_NAME_CITY, TAG_NAME_STATION, TAG_NAME_DIRECTION
    };
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("op")
    private String operation;

    /**
     * No-argument constructor that Gson can use when it builds a Tag by reflection.
     */
    @SuppressWarnings("unused")
    private Tag() {
    }

    /**
     * The name is required, while value and operation may be null.
     */
    public Tag(@NonNull String name, @Nullable String value, @Nullable String operation) {
        this.name = name;
        this.value = value;
        this.operation = operation;
    }
}
