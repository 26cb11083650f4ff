/*
 * Holds up to two currency rates and a region for a rates informer. The long constructor turns raw
 * code, value, trend, format and url pieces into CurrencyRateImpl objects and drops any whose code
 * is empty. The short constructor files each remaining rate in a map keyed by its currency code,
 * and getCurrencyRate looks rates up by that exact key.
 */
package ru.yandex.searchlib.informers.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.informers.Regional;
import ru.yandex.searchlib.region.Region;

public abstract class BaseRatesInformerData implements Regional, RatesInformerData {
    @Nullable
    private final Region region;
    @NonNull
    private final Map<String, CurrencyRate> rates = new ArrayMap<>(2);

    public BaseRatesInformerData(@Nullable CurrencyRate rate1,
                                 @Nullable CurrencyRate rate2,
                                 @Nullable Region region) {
        addRate(rate1);
        addRate(rate2);
        this.region = region;
    }

    /**
     * Null rates are skipped. When both rates share a currency code, the second replaces the first
     * and only one entry remains.
     */
    private void addRate(@Nullable CurrencyRate rate) {
        if (rate != null) {
            rates.put(rate.getCurrency(), rate);
        }
    }

    @Nullable
    @Override
    public Region getRegion() {
        return region;
    }

    @Nullable
    @Override
    public CurrencyRate getCurrencyRate(@NonNull String currencyCode) {
        return rates.get(currencyCode);
    }

    protected BaseRatesInformerData(@Nullable final String code1,
                                    @Nullable final Float value1,
                                    @Nullable final String trend1,
                                    @Nullable final String format1,
                                    @Nullable final String url1,
                                    @Nullable final String code2,
                                    @Nullable final Float value2,
                                    @Nullable final String trend2,
                                    @Nullable final String format2,
                                    @Nullable final String url2,
                                    @Nullable final Region region) {
        // The trend string goes into create's name slot, so it is stored upper-cased in the name
        // field and returned by getTrend.
        this(CurrencyRateImpl.create(code1, value1, format1, trend1, url1),
                CurrencyRateImpl.create(code2, value2, format2, trend2, url2),
                region);
    }

    public static final class CurrencyRateImpl implements CurrencyRate {
        @Nullable
        private final Float value;
        @Nullable
        private final String format;
        @Nullable
        private final String url;
        @NonNull
        private final String name;
        @NonNull
        private final String code;

        @Nullable
        public static CurrencyRate create(@Nullable String code,
                                          @Nullable Float value,
                                          @Nullable String format,
                                          @Nullable String name,
                                          @Nullable String url) {
            // TextUtils.isEmpty treats null and the empty string alike, so a rate without a code
            // becomes null and addRate then skips it.
            if (TextUtils.isEmpty(code)) {
                return null;
            } else {
                return new CurrencyRateImpl(code, value, format, name, url);
            }
        }

        private CurrencyRateImpl(@NonNull String code,
                                 @Nullable Float value,
                                 @Nullable String format,
                                 @Nullable String name,
                                 @Nullable String url) {
            // Upper-casing makes map keys and trend matches independent of input case: "usd"
            // becomes "USD" and "upward" becomes "UPWARD", which the rounded renderer's switch
            // matches.
            this.code = code.toUpperCase();
            this.value = value;
            this.format = format;
            // A missing trend is stored as "ZERO", so getTrend never returns null.
            this.name = name != null ? name.toUpperCase() : "ZERO";
            this.url = url;
        }

        @NonNull
        @Override
        public final String getTrend() {
            return name;
        }

        @NonNull
        @Override
        public final String getCurrency() {
            return code;
        }

        @Nullable
        @Override
        public final String getFormat() {
            return format;
        }

        @Nullable
        @Override
        public final String getUrl() {
            return url;
        }

        @Nullable
        @Override
        public final Float getValue() {
            return value;
        }
    }
}
