/*
 * Jackson DTO that adds three nested objects to the InformerJson fields: "temperature" with a
 * numeric value and unit, "weatherCondition" with a url and description, and "images" wrapping an
 * "items" list of url-only entries. Each object is null when its key is absent.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WeatherInformerJson extends InformerJson {

    @JsonProperty("temperature")
    public @Nullable Temperature Temperature;

    @JsonProperty("weatherCondition")
    public @Nullable WeatherCondition WeatherCondition;

    @JsonProperty("images")
    public @Nullable Images Images;

    public static class Temperature {

        /**
         * The number sits in a nested key that is also named "temperature". As a primitive int it
         * reads as 0 when missing.
         */
        @JsonProperty("temperature")
        public int Temperature;

        @JsonProperty("unit")
        public @Nullable String Unit;
    }

    public static class WeatherCondition {

        @JsonProperty("@role")
        public @Nullable String Url;

        @JsonProperty("description")
        public @Nullable String Description;
    }

    public static class Images {

        /**
         * The list sits under "items" inside the "images" object, not directly under "images".
         */
        @JsonProperty("items")
        public @Nullable List<Image> Images;
    }

    public static class Image {

        @JsonProperty("url")
        public @Nullable String Url;
    }
}
