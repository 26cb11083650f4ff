/*
 * Base for rounded bar weather renderers. It inherits the bar weather behavior and click wiring,
 * formats negative and missing temperatures its own way, and always requests dark icons.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.notification.NotificationConfig;

@VisibleForTesting
public abstract class BaseRoundedBarWeatherRenderer
        extends BarWeatherInformerViewRendererFactory.BarWeatherInformerViewRenderer {

    BaseRoundedBarWeatherRenderer(
            @NonNull final Context context,
            @NonNull final NotificationConfig config,
            @Nullable WeatherInformerData data,
            @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
            @NonNull String theme) {
        super(context, config, data, deepLinkBuilder, theme);
    }

    @NonNull
    @Override
    protected String formatTemperature(@NonNull Context context, @Nullable Integer temperature) {
        // A null temperature shows an em dash. Negative values pass their absolute value to the
        // minus mask, so -7 formats the mask with 7. Zero and positive values use the parent's
        // formatting.
        if (temperature == null) {
            return "\u2014";
        } else if (temperature < 0) {
            return context.getString(
                    R.string.searchlib_weather_temperature_minus_mask,
                    Math.abs(temperature)
            );
        } else {
            return super.formatTemperature(context, temperature);
        }
    }

    @NonNull
    @Override
    protected String getTheme() {
        // Fixed to "dark" for every bar theme, which overrides the light-theme switch in the
        // parent renderer.
        return "dark";
    }
}
