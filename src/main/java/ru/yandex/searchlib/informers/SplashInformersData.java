/*
 * Builds canned preview data for the splash screen's informer bar: traffic, weather and currency
 * values read from resources, a trend entry and whatever the supplied providers add. The map is
 * built lazily on the first getInformers call and cached, so later calls return the same instance.
 * Subclasses can replace the region or supply a trend through the protected getters.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.informers.main.BaseRatesInformerData;
import ru.yandex.searchlib.informers.main.BaseTrafficInformerData;
import ru.yandex.searchlib.informers.main.BaseWeatherInformerData;
import ru.yandex.searchlib.informers.trend.TrendData;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionImpl;
import ru.yandex.searchlib.util.ResUrlHelper;

public class SplashInformersData {
    @NonNull
    private final Collection<InformersProvider> providers;
    @NonNull
    private final Region region;

    @NonNull
    final Context context;

    @Nullable
    private Map<String, InformerData> informers;

    public SplashInformersData(@NonNull final Context context,
                               @NonNull final Collection<InformersProvider> providers) {

        this.context = context.getApplicationContext();

        this.providers = providers;
        // Preview region with id 0 and a localized title from resources; every built-in preview
        // informer shares this instance through getRegion.
        region = new RegionImpl(0, this.context.getString(R.string.searchlib_widget_preview_region_title));
    }

    @NonNull
    protected Context getContext() {
        return context;
    }

    @NonNull
    public Map<String, InformerData> getInformers() {
        if (informers == null) {

            // Initial capacity only: one slot per provider plus the four fixed keys below;
            // providers may return any number of entries and the map grows as needed.
            informers = new ArrayMap<>(providers.size() + 4); // 4 own informers

            informers.put("traffic", new BaseTrafficInformerData(
                    context.getResources().getInteger(R.integer.searchlib_splashscreen_bar_preview_traffic_value),
                    context.getString(R.string.searchlib_splashscreen_bar_preview_traffic_color),
                    context.getString(R.string.searchlib_splashscreen_bar_preview_traffic_description),
                    null,
                    getRegion()
            ) {
                @Nullable
                @Override
                public Double getJamsScore() {
                    return null;
                }

                @Override
                public long getTtl() {
                    // The largest long value is returned as the TTL; the weather and currency
                    // previews do the same.
                    return Long.MAX_VALUE;
                }

                @Nullable
                @Override
                public Double getJamsAverage() {
                    return null;
                }
            });

            Map<String, String> iconUrls = new HashMap<>(2);
            String iconUrl = ResUrlHelper.getResourceUriString(R.drawable.searchlib_splashscreen_bar_preview_weather_icon);
            // The same drawable resource URI serves both the light and the dark theme, so the
            // preview icon is identical in either.
            iconUrls.put("light", iconUrl);
            iconUrls.put("dark", iconUrl);
            informers.put("weather", new BaseWeatherInformerData(
                    context.getResources().getInteger(R.integer.searchlib_splashscreen_bar_preview_weather_temperature),
                    iconUrls,
                    context.getString(R.string.searchlib_splashscreen_bar_preview_weather_description),
                    null,
                    getRegion()
            ) {
                @Nullable
                @Override
                public Integer getTemperatureFeelsLike() {
                    return null;
                }

                @Override
                public long getTtl() {
                    return Long.MAX_VALUE;
                }
            });

            informers.put("currency", new BaseRatesInformerData(
                    BaseRatesInformerData.CurrencyRateImpl.create(
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_currency),
                            Float.valueOf(context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_value)),
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_format),
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_trend),
                            null
                    ),
                    BaseRatesInformerData.CurrencyRateImpl.create(
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_currency),
                            Float.valueOf(context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_value)),
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_format),
                            context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_trend),
                            null
                    ),
                    getRegion()
            ) {
                @Override
                public long getTtl() {
                    return Long.MAX_VALUE;
                }
            });

            // Stored even when getTrend returns null, as it does by default; ArrayMap accepts null
            // values, so the key is present with no data.
            informers.put("trend", getTrend());

            // Providers are merged last, so a provider entry with a key such as "weather" replaces
            // the built-in preview above; among providers, the later one in iteration order wins
            // on equal keys.
            for (InformersProvider informersProvider : providers) {
                informers.putAll(informersProvider.getInformersData(context));
            }
        }

        return informers;
    }

    @NonNull
    protected Region getRegion() {
        return region;
    }

    @Nullable
    protected TrendData getTrend() {
        return null;
    }
}
