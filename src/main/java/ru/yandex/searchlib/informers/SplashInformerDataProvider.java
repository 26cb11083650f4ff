/*
 * Supplies fixed preview data built from app resources instead of fetched data. Side informers
 * come from each registered provider's default data. Rates, traffic and weather are anonymous
 * objects whose getters read string or integer resources on every call. There are no trends, and
 * refresh does nothing.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.util.ResUrlHelper;

public class SplashInformerDataProvider implements InformerDataProvider {

    /**
     * The application context, which the anonymous data objects use to read resources whenever a
     * getter runs.
     */
    @NonNull
    final Context context;

    @NonNull
    private final Map<String, InformerProvider> providers;

    public SplashInformerDataProvider(@NonNull final Context context,
                                      @NonNull final Map<String, InformerProvider> providers) {
        this.context = context.getApplicationContext();
        this.providers = providers;
    }

    @Override
    @Nullable
    public InformerData getInformerData(@NonNull final String key) {
        final InformerData result;
        // An unknown key gives null; a known key gives the provider's default data for this
        // context.
        final InformerProvider provider = providers.get(key);
        if (provider == null) {
            result = null;
        } else {
            result = provider.provideDefaultData(context);
        }
        return result;
    }

    @Override
    @Nullable
    public TrendResponse getTrendResponse() {
        // No trends here
        return null;
    }

    @Override
    public void refresh() {
        // Empty
    }

    @Override
    @Nullable
    public RatesInformerData getRatesInformerData() {
        // A new object is created on each call, and its values are not cached.
        return new RatesInformerData() {

            @Override
            @Nullable
            public String getFirstCurrency() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_currency);
            }

            @Override
            @Nullable
            public String getFirstTrend() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_trend);
            }

            @Override
            public float getFirstValue() {
                // The value is stored as a string resource and parsed on each call; a non-numeric
                // string makes parseFloat throw NumberFormatException.
                return Float.parseFloat(context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_value));
            }

            @Override
            @Nullable
            public String getFirstFormat() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_first_format);
            }

            @Override
            @Nullable
            public String getSecondValueHint() {
                // The preview has no hint or extra text for the second rate; only those getters
                // return null.
                return null;
            }

            @Override
            @Nullable
            public String getSecondTrend() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_trend);
            }

            @Override
            @Nullable
            public String getSecondCurrency() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_currency);
            }

            @Override
            public float getSecondValue() {
                return Float.parseFloat(context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_value));
            }

            @Override
            @Nullable
            public String getSecondFormat() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_rates_second_format);
            }

            @Override
            @Nullable
            public String getSecondExtra() {
                return null;
            }
        };
    }

    @Override
    @Nullable
    public TrafficInformerData getTrafficData() {
        return new TrafficInformerData() {

            @Override
            public int getLevel() {
                // The traffic level comes from an integer resource, not from a string.
                return context.getResources().getInteger(R.integer.searchlib_splashscreen_bar_preview_traffic_value);
            }

            @Override
            @Nullable
            public String getColor() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_traffic_color);
            }

            @Override
            @Nullable
            public String getText() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_traffic_description);
            }

            @Override
            @Nullable
            public String getHint() {
                return null;
            }
        };
    }

    @Override
    @Nullable
    public WeatherInformerData getData() {
        return new WeatherInformerData() {
            @Override
            public int getTemperature() {
                return context.getResources().getInteger(R.integer.searchlib_splashscreen_bar_preview_weather_temperature);
            }

            @Override
            @Nullable
            public String getIconUrl() {
                // The icon URL is built from a drawable resource id by ResUrlHelper, so the
                // preview needs no network image.
                return ResUrlHelper.getResUrl(R.drawable.searchlib_splashscreen_bar_preview_weather_icon).toString();
            }

            @Override
            @Nullable
            public String getDescription() {
                return context.getString(R.string.searchlib_splashscreen_bar_preview_weather_description);
            }

            @Override
            @Nullable
            public String getHint() {
                return null;
            }
        };
    }
}
