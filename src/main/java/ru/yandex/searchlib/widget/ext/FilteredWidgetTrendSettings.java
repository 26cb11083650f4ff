/*
 * Decides whether trends are shown, based on whether widgets exist. The factory returns an
 * always-disabled settings object when there are no widgets and the features config does not allow
 * trends without one. Otherwise it returns a wrapper that needs both the trend config and the
 * widget settings to be enabled.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.TrendSettings;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

/**
 * Wraps other trend settings and makes it disabled when there is no widgets on device
 */
public class FilteredWidgetTrendSettings implements TrendSettings {

    /**
     * Trend settings which have no action by default
     */
    public static class NoWidgetTrendSettings implements TrendSettings {
        /**
         * Always reports trends as disabled, whatever the configs say.
         */
        @Override
        public boolean isTrendEnabled() {
            return false;
        }
    }

    /**
     * Creates {@link TrendSettings} instance depending on whether there are widgets on device
     */
    @NonNull
    public static TrendSettings create(@NonNull final Context context,
                                       final int numWidgetsOnDevice,
                                       @NonNull final WidgetSettings widgetSettings,
                                       @NonNull final TrendConfig trendConfig,
                                       @NonNull final WidgetFeaturesConfig widgetFeaturesConfig) {
        // A zero or negative count means no widgets. With 0 widgets and trends allowed without
        // widgets, the filtered settings are still returned.
        if (numWidgetsOnDevice <= 0 && !widgetFeaturesConfig.isTrendAllowedWithoutWidget()) {
            return new NoWidgetTrendSettings();
        } else {
            return new FilteredWidgetTrendSettings(context, widgetSettings, trendConfig);
        }
    }

    @NonNull
    private final Context context;

    @NonNull
    private final WidgetSettings settings;

    @NonNull
    private final TrendConfig config;

    public FilteredWidgetTrendSettings(@NonNull final Context context,
                                       @NonNull final WidgetSettings settings,
                                       @NonNull final TrendConfig config) {
        this.context = context;
        this.settings = settings;
        this.config = config;
    }

    @Override
    public boolean isTrendEnabled() {
        // Short-circuits, so the widget settings are not read when the trend config is already
        // disabled.
        return config.isTrendEnabled() && settings.isTrendEnabled(context);
    }
}
