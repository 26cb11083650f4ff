/*
 * Jackson DTO that adds a "rates" object to the InformerJson fields. That object wraps an "items"
 * array, and each item carries a value, a currency, a trend, a format and a url.
 */
package ru.yandex.searchlib.json.jackson.dto;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RatesInformerJson extends InformerJson {

    @JsonProperty("rates")
    @Nullable
    public Rates Rates;

    public static class Rates {

        @JsonProperty("items")
        @Nullable
        public List<RatesItem> Items;
    }

    public static class RatesItem {

        /**
         * Primitive float, so a missing "value" reads as 0 rather than null.
         */
        @JsonProperty("value")
        public float Value;

        @JsonProperty("currency")
        @Nullable
        public String Currency;

        @JsonProperty("trend")
        @Nullable
        public String Trend;

        @JsonProperty("@role")
        @Nullable
        public String Url;

        @JsonProperty("format")
        @Nullable
        public String Format;
    }
}
