/*
 * Each factory is used twice: createFor returns a new instance bound to the whole main response,
 * and create on that instance turns the rates block into data. The region comes from the bound
 * response, not from the block, so an instance whose response is null gives data with no region.
 * The block's start time is stored as the data's ttl.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.region.Region;

/**
 * Turns the rates block of a main informers response into the data the bar and the widget show:
 * the first two rows of the block, each a currency with its value and trend.
 */
public class CurrencyInformerDataFactory
        extends BaseInformerDataFactory<RatesInformerResponse, RatesInformerData, CurrencyInformerDataFactory> {

    public CurrencyInformerDataFactory() {
        super();
    }

    private CurrencyInformerDataFactory(@Nullable final MainInformersResponse response) {
        super(response);
    }

    @NonNull
    @Override
    public CurrencyInformerDataFactory createFor(@Nullable final MainInformersResponse rawResponse) {
        return new CurrencyInformerDataFactory(rawResponse);
    }

    @NonNull
    @Override
    public RatesInformerData create(@NonNull final RatesInformerResponse response) {
        final List<RatesInformerResponse.RatesItem> items = response.getItems();
        // An empty item list gives two null rates, one item gives a null second rate, and any
        // items past the second are dropped.
        final RatesInformerResponse.RatesItem first = items.size() > 0 ? items.get(0) : null;
        final RatesInformerResponse.RatesItem second = items.size() > 1 ? items.get(1) : null;
        // this.response is the whole response bound through createFor, while the parameter is only
        // its rates block.
        return new RatesData(
                rate(first), rate(second),
                this.response != null ? this.response.getRegion() : null,
                response.getStartTime());
    }

    @Nullable
    private static RatesInformerData.CurrencyRate rate(@Nullable final RatesInformerResponse.RatesItem item) {
        // A missing row gives a null rate rather than a rate with empty fields.
        if (item == null) {
            return null;
        }
        return BaseRatesInformerData.CurrencyRateImpl.create(item.getCurrency(), item.getValue(),
                item.getFormat(), item.getTrend(), item.getUrl());
    }

    /**
     * Adds only the ttl to the base rates data; getTtl returns the block's start time unchanged.
     */
    private static final class RatesData extends BaseRatesInformerData {
        private final long ttl;

        RatesData(@Nullable final CurrencyRate rate1,
                  @Nullable final CurrencyRate rate2,
                  @Nullable final Region region,
                  final long ttl) {
            super(rate1, rate2, region);
            this.ttl = ttl;
        }

        @Override
        public long getTtl() {
            return ttl;
        }
    }
}
