/*
 * Jackson DTO for the trend response: an age, a "trends" array of objects each holding a "query",
 * and a "meta" string. YandexJacksonTrendResponseAdapter parses it on read and builds it through
 * the full constructor on write.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TrendResponseJson {

    /**
     * Primitive long, so a missing "age" reads as 0.
     */
    @JsonProperty("age")
    public long Age;

    @JsonProperty("trends")
    public @Nullable List<Trend> Trends;

    @JsonProperty("meta")
    public @Nullable String Meta;

    public TrendResponseJson() {
    }

    public TrendResponseJson(
            long age,
            @Nullable List<Trend> trends,
            @Nullable String meta) {

        Age = age;
        Trends = trends;
        Meta = meta;
    }

    /**
     * Keeps the query exactly as given; trimming and filtering happen in the adapter.
     */
    public static class Trend {

        @JsonProperty("query")
        public @Nullable String Query;

        public Trend() {
        }

        public Trend(@Nullable String query) {
            Query = query;
        }
    }
}
