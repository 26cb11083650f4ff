/*
 * Holds a parsed currency-rates response: a list of rate items, plus the ttl and load time handed
 * to the parent response class. The response counts as valid only when the list has at least one
 * item and every item has a non-empty currency code. It reports its type as "currency". Each
 * RatesItem normalises the incoming trend string once, in its constructor, and getTrendForApi maps
 * it back to the wire form.
 */
package ru.yandex.searchlib.informers.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class RatesInformerResponse extends MainInformerResponse {

    @NonNull
    private final List<RatesItem> items;

    public RatesInformerResponse(@NonNull List<RatesItem> items,
                                 long ttl,
                                 long loadedAt) {
        super(ttl, loadedAt);
        this.items = items;
    }

    @Override
    public boolean isValid() {
        // An empty list is rejected before the loop, which would otherwise return true for it.
        if (items.isEmpty()) {
            return false;
        }

        for (RatesItem ratesItem : items) {
            String currency = ratesItem.getCurrency();
            // TextUtils.isEmpty treats null and "" alike, so one item without a currency
            // invalidates the whole response.
            if (TextUtils.isEmpty(currency)) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public List<RatesItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public String getType() {
        return "currency";
    }

    /**
     * Класс с данными о курсе валют
     */
    public static class RatesItem {

        @Nullable
        private final String currency;

        @Nullable
        private final Float value;

        @NonNull
        private final String trend;

        @Nullable
        private final String format;

        @Nullable
        private final String url;

        public RatesItem(@Nullable String currency, @Nullable Float value, @Nullable String trend, @Nullable String format,
                         @Nullable String url) {
            this.currency = currency;
            this.value = value;
            // Only the plural forms are recognised, case-insensitively: "downwards" becomes
            // "DOWNWARD" and "UPWARDS" becomes "UPWARD". Anything else, null or "DOWNWARD" itself
            // included, becomes "ZERO", so the stored trend is never null.
            if ("DOWNWARDS".equalsIgnoreCase(trend)) {
                trend = "DOWNWARD";
            } else if ("UPWARDS".equalsIgnoreCase(trend)) {
                trend = "UPWARD";
            } else {
                trend = "ZERO";
            }
            this.trend = trend;
            this.format = format;
            this.url = url;
        }

        @Nullable
        public String getCurrency() {
            return currency;
        }

        @Nullable
        public String getFormat() {
            return format;
        }

        @Nullable
        public String getTrendForApi() {
            // Reverses the constructor's mapping: "UPWARD" gives "UPWARDS", "DOWNWARD" gives
            // "DOWNWARDS", and "ZERO" gives null.
            switch (trend) {
                case "DOWNWARD":
                    return "DOWNWARDS";

                case "UPWARD":
                    return "UPWARDS";

                case "ZERO":
                default:
                    return null;
            }
        }

        @NonNull
        public String getTrend() {
            return trend;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        @Nullable
        public Float getValue() {
            return value;
        }

    }

}
