/*
 * Jackson DTO that adds a "point" object to the InformerJson fields, carrying a numeric value, a
 * semaphore colour, a url and a description.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

public class TrafficInformerJson extends InformerJson {

    @JsonProperty("point")
    @Nullable
    public Info Info;

    /**
     * The root name matters only if the mapper wraps or unwraps root values; the field above is
     * already bound to "point" by its property name.
     */
    @JsonRootName("point")
    public static class Info {

        /**
         * Primitive int, so a missing "value" reads as 0.
         */
        @JsonProperty("value")
        public int Value;

        @JsonProperty("semaphore")
        @Nullable
        public String Color;

        @JsonProperty("@role")
        @Nullable
        public String Url;

        @JsonProperty("description")
        @Nullable
        public String Description;

    }
}
