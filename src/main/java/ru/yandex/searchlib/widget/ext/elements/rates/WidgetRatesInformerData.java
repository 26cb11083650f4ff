/*
 * Narrows a rates source to one currency code given at construction. Requests for that code go to
 * the wrapped data. Requests for other codes, or any request when nothing is wrapped, return null.
 */
package ru.yandex.searchlib.widget.ext.elements.rates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.main.RatesInformerData;

// Exposes only the rate of a single currency from the wrapped data
class WidgetRatesInformerData implements RatesInformerData {

    @Nullable
    private final RatesInformerData data;
    @NonNull
    private final String currency;

    WidgetRatesInformerData(@Nullable final RatesInformerData data, @NonNull final String currency) {
        this.data = data;
        this.currency = currency;
    }

    @Nullable
    @Override
    public CurrencyRate getCurrencyRate(@NonNull final String currency) {
        if (data == null) {
            return null;
        } else if (this.currency.equals(currency)) {
            return data.getCurrencyRate(currency);
        } else {
            return null;
        }
    }

    @Override
    public long getTtl() {
        // With no wrapped data, the TTL reported is the largest possible long value.
        return data != null ? data.getTtl() : Long.MAX_VALUE;
    }
}
