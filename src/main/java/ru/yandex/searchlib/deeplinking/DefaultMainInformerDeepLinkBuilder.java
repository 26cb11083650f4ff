/*
 * Adds informer target URLs and related values to a deep link builder as named parameters, with
 * one method per informer kind. Each method leaves the builder unchanged when data is null and
 * returns the builder it was given, so calls can be chained. The generic type keeps the caller's
 * concrete builder type.
 */
package ru.yandex.searchlib.deeplinking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.informers.main.TrafficInformerData;
import ru.yandex.searchlib.informers.main.WeatherInformerData;

public final class DefaultMainInformerDeepLinkBuilder {

    @NonNull
    public <T extends ParametrizedDeepLinkBuilder> T addRatesLink(@NonNull final T builder,
                                                                  @Nullable final RatesInformerData data,
                                                                  @NonNull final String informerId) {
        @Nullable
        String url;
        // Only the informer id "rates_usd" selects the USD rate; any other id, including an
        // unknown one, selects EUR. Null data yields no rate.
        RatesInformerData.CurrencyRate usd = "rates_usd".equals(informerId)
                ? (null != data ? data.getCurrencyRate("USD") : null)
                : (null != data ? data.getCurrencyRate("EUR") : null);
        url = null != usd ? usd.getUrl() : null;
        // Empty or missing URLs are skipped so the builder never gets a blank ratesUrl.
        if (!TextUtils.isEmpty(url)) {
            //noinspection ConstantConditions
            builder.addParam("ratesUrl", url);
        }
        return builder;
    }

    @NonNull
    public <T extends ParametrizedDeepLinkBuilder> T addTrafficLink(@NonNull final T builder, @Nullable final TrafficInformerData data) {
        if (null != data) {
            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                //noinspection ConstantConditions
                builder.addParam("trafficUrl", url);
            }
            Double lat = data.getJamsScore();
            Double lon = data.getJamsAverage();
            // Both values must be present; if either is null, neither lat nor lon is added, so the
            // pair stays together. Each is formatted with six decimals in US locale, so 1.5
            // becomes "1.500000".
            if (null != lat && null != lon) {
                //noinspection ConstantConditions
                builder.addParam("lat", LocationUrlDecorator.formatCoordinate(lat));
                //noinspection ConstantConditions
                builder.addParam("lon", LocationUrlDecorator.formatCoordinate(lon));
            }
        }
        return builder;
    }

    @NonNull
    public <T extends ParametrizedDeepLinkBuilder> T addWeatherLink(@NonNull final T builder, @Nullable final WeatherInformerData data) {
        if (null != data) {
            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                //noinspection ConstantConditions
                builder.addParam("weatherUrl", url);
            }
            Integer regionId = data.getTemperatureFeelsLike();
            // Added as its decimal string, and only when non-null.
            if (null != regionId) {
                //noinspection ConstantConditions
                builder.addParam("regionId", String.valueOf(regionId));
            }
        }
        return builder;
    }

}
