package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.TtlProvider;

public interface RatesInformerData extends InformerData, TtlProvider {

    /**
     * Gets currency rate.
     *
     * @param currency Currency.
     * @return {@link CurrencyRate}.
     */
    @Nullable
    CurrencyRate getCurrencyRate(@NonNull String currency);

    /**
     * The trend is always one of the three normalized names, never the wire form with a trailing
     * S.
     */
    interface CurrencyRate {

        /**
         * @return Currency.
         */
        @NonNull
        String getCurrency();

        /**
         * @return Rate format, can be null.
         */
        @Nullable
        String getFormat();

        /**
         * @return Trend, one among "UPWARD", "DOWNWARD" or "ZERO".
         */
        @NonNull
        String getTrend();

        /**
         * @return Rate link, can be null.
         */
        @Nullable
        String getUrl();

        /**
         * @return Rate value, can be null.
         */
        @Nullable
        Float getValue();

    }

}
