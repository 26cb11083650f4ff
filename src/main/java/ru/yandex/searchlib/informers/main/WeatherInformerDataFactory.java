/*
 * createFor returns a new factory bound to the whole main response, and create on it builds
 * weather data from the weather block. The block's single icon path is expanded into two urls, one
 * per theme, by the icon mapper. Temperature, description and link come from the block, the region
 * from the bound response, and the block's start time becomes the ttl.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;

import ru.yandex.searchlib.region.Region;

/**
 * Turns the weather block of a main informers response into the data the bar and the widget show.
 * The icon is given for both themes; the region comes from the whole response.
 */
public class WeatherInformerDataFactory
        extends BaseInformerDataFactory<WeatherInformerResponse, WeatherInformerData, WeatherInformerDataFactory> {

    public WeatherInformerDataFactory() {
        super();
    }

    private WeatherInformerDataFactory(@Nullable final MainInformersResponse response) {
        super(response);
    }

    @NonNull
    @Override
    public WeatherInformerDataFactory createFor(@Nullable final MainInformersResponse rawResponse) {
        return new WeatherInformerDataFactory(rawResponse);
    }

    @NonNull
    @Override
    public WeatherInformerData create(@NonNull final WeatherInformerResponse response) {
        // Sized for exactly two entries, one per theme key.
        final Map<String, String> icons = new ArrayMap<>(2);
        // Both urls come from the same icon path and differ only by the theme name passed to the
        // mapper.
        icons.put("light", WeatherIconMapper.buildIconUrl(response.getIconPath(), "light"));
        icons.put("dark", WeatherIconMapper.buildIconUrl(response.getIconPath(), "dark"));
        // getTemperature() is dereferenced directly, so the block must carry a temperature object;
        // its value itself may be null.
        return new WeatherData(response.getTemperature().getValue(), icons,
                response.getDescription(), response.getUrl(),
                this.response != null ? this.response.getRegion() : null,
                response.getStartTime());
    }

    private static final class WeatherData extends BaseWeatherInformerData {
        private final long ttl;

        WeatherData(@Nullable final Integer temperature,
                    @NonNull final Map<String, String> icons,
                    @Nullable final String description,
                    @Nullable final String url,
                    @Nullable final Region region,
                    final long ttl) {
            super(temperature, icons, description, url, region);
            this.ttl = ttl;
        }

        @Nullable
        @Override
        public Integer getTemperatureFeelsLike() {
            return null;
        }

        @Override
        public long getTtl() {
            return ttl;
        }
    }
}
