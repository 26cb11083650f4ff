/*
 * Envelope for one history entry that stores the item itself as a JSON string next to its class
 * name and a date. This lets items of different types share one record shape.
 */
package ru.yandex.searchlib.json.jackson.dto.history;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class HistoryRecordJson {

    @JsonProperty("className")
    public @Nullable String ClassName;

    /**
     * The item is kept as text, so it must be serialized before it is stored here and parsed again
     * after it is read.
     */
    @JsonProperty("json")
    public @Nullable String Json; //value type is specified by class name

    /**
     * Nullable, so a record may lack a date.
     */
    @JsonProperty("date")
    public @Nullable Date Date;

    public HistoryRecordJson() {
    }

    public HistoryRecordJson(
            @Nullable String className,
            @Nullable String json,
            @Nullable Date date) {

        ClassName = className;
        Json = json;
        Date = date;
    }
}
