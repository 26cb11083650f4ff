/*
 * Builds weather renderers for the rounded bar, each bound to the theme string given to the
 * factory. createRenderer casts the informer data to WeatherInformerData and passes it, with the
 * context, config, theme and deep-link builder, to a RoundedBarWeatherRenderer. That renderer
 * stores the theme again for its own overrides. The overrides leave the temperature colour
 * untouched under "light" and pick the text colour resource by theme.
 */
package ru.yandex.searchlib.informers.main;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.notification.NotificationConfig;

public final class RoundedBarWeatherRendererFactory implements InformerViewRendererFactory {

    @NonNull
    private String theme;

    public RoundedBarWeatherRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @Override
    @NonNull
    public final InformerViewRenderer createRenderer(@NonNull Context context,
                                                     @NonNull NotificationConfig config,
                                                     @Nullable InformerData data,
                                                     @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // Null data passes the cast unchanged; data of another informer type makes it throw
        // ClassCastException.
        WeatherInformerData weatherData = (WeatherInformerData) data;
        return new RoundedBarWeatherRenderer(context, config, weatherData, theme, deepLinkBuilder);
    }

    @VisibleForTesting
    static class RoundedBarWeatherRenderer extends BaseRoundedBarWeatherRenderer {

        @NonNull
        private String theme;

        RoundedBarWeatherRenderer(@NonNull Context context,
                                  @NonNull NotificationConfig config,
                                  @Nullable WeatherInformerData data,
                                  @NonNull String theme,
                                  @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
            super(context, config, data, deepLinkBuilder, theme);
            // The superclass also receives the theme, but the overrides below read this field.
            this.theme = theme;
        }

        @Override
        protected void applyTemperatureColor(@NonNull Context context,
                                             @NonNull RemoteViews remoteViews,
                                             @IdRes int textViewId) {
            // Under "light" the temperature view keeps the colour it already has; every other
            // theme, including "dark" and unknown names, uses the inherited colouring.
            switch (theme) {
                case "light":
                    break;

                default:
                    super.applyTemperatureColor(context, remoteViews, textViewId);
                    break;
            }
        }

        @Override
        @ColorRes
        protected int getTextColor() {
            // Only "light" switches to the dark text colour; all other themes share
            // searchlib_bar_text.
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_dark;

                default:
                    return R.color.searchlib_bar_text;
            }
        }
    }

}
