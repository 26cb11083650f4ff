/*
 * Builds the weather informer renderer for the bar. The factory casts the generic informer data to
 * WeatherInformerData and passes it, with the context, config, deep-link builder and theme, to
 * BarWeatherInformerViewRenderer. That renderer draws through WeatherInformerViewRenderer and then
 * sets one weather deep-link PendingIntent on the weather container and its right divider. The
 * "light" theme remaps the icon theme and the text color; other themes keep the parent's values.
 */
package ru.yandex.searchlib.informers.main;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.deeplinking.DefaultMainInformerDeepLinkBuilder;
import ru.yandex.searchlib.deeplinking.NotificationDeepLinkBuilder;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerViewRenderer;
import ru.yandex.searchlib.informers.InformerViewRendererFactory;
import ru.yandex.searchlib.notification.NotificationConfig;

public final class BarWeatherInformerViewRendererFactory implements InformerViewRendererFactory {
    @NonNull
    private final String theme;

    public BarWeatherInformerViewRendererFactory(@NonNull String theme) {
        this.theme = theme;
    }

    @NonNull
    @Override
    public final InformerViewRenderer createRenderer(@NonNull final Context context,
                                                     @NonNull final NotificationConfig config,
                                                     @Nullable final InformerData weatherInformerData,
                                                     @NonNull NotificationDeepLinkBuilder deepLinkBuilder) {
        // Null data passes the cast as absent data; a non-null value of another InformerData type
        // throws ClassCastException here.
        return new BarWeatherInformerViewRenderer(context, config, (WeatherInformerData) weatherInformerData,
                deepLinkBuilder, theme);
    }

    public static class BarWeatherInformerViewRenderer
            extends WeatherInformerViewRenderer {

        @NonNull
        private final NotificationConfig config;
        @NonNull
        private final NotificationDeepLinkBuilder builder;
        @NonNull
        private final String theme;

        BarWeatherInformerViewRenderer(
                @NonNull final Context context,
                @NonNull final NotificationConfig config,
                @Nullable final WeatherInformerData weatherInformerData,
                @NonNull NotificationDeepLinkBuilder deepLinkBuilder,
                @NonNull String theme) {
            super(context, weatherInformerData);
            this.config = config;
            builder = deepLinkBuilder;
            this.theme = theme;
        }

        @NonNull
        private PendingIntent buildWeatherIntent(@NonNull final Context context) {
            return new DefaultMainInformerDeepLinkBuilder()
                    .addWeatherLink(builder.informerLink("weather"), getData())
                    .createPendingIntent(context, 0);
        }

        @Override
        public boolean isAvailable() {
            // When data is required, availability needs non-null data, a non-null icon from
            // getIcon, and a temperature that is neither null nor -274. For example, temperature 0
            // with an icon passes, while temperature -274 fails.
            if (config.isDataRequired()) {
                final WeatherInformerData data = getData();
                return data != null
                        && MainInformers.hasIcon(data.getIcon())
                        && MainInformers.isValidTemperature(data.getTemperature());
            }
            return true;
        }

        @Override
        public void render(@NonNull final Context context, @NonNull final RemoteViews views,
                           final boolean withWindowResize) {
            // The parent draws first, and then the click targets are attached to the same
            // RemoteViews.
            super.render(context, views, withWindowResize);
            setClickIntent(context, views);
        }

        @NonNull
        @Override
        protected String getTheme() {
            // Only "light" is remapped; any other theme falls back to the parent's icon theme.
            switch (theme) {
                case "light":
                    // Dark icons are drawn on the light bar
                    return "dark";
                default:
                    return super.getTheme();
            }
        }

        @ColorRes
        @Override
        protected int getTextColor() {
            // Light bars use searchlib_bar_text_light; every other theme keeps the parent's color.
            switch (theme) {
                case "light":
                    return R.color.searchlib_bar_text_light;
                default:
                    return super.getTextColor();
            }
        }

        @VisibleForTesting
        void setClickIntent(@NonNull final Context context, @NonNull final RemoteViews views) {
            final PendingIntent pendingIntent = buildWeatherIntent(context);

            views.setOnClickPendingIntent(R.id.searchlib_yandex_bar_informer_weather_container,
                    pendingIntent);
            views.setOnClickPendingIntent(R.id.yandex_bar_weather_right_divider,
                    pendingIntent);
        }

        /**
         * Sets the weather intent on the one view id the caller passes.
         */
        public void setClickIntent(@NonNull final Context context,
                                   @NonNull final RemoteViews views,
                                   @IdRes final Integer viewIdOrNull) {
            final PendingIntent pendingIntent = buildWeatherIntent(context);

            views.setOnClickPendingIntent(viewIdOrNull, pendingIntent);
        }
    }
}
