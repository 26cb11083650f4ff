package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetProvider;

import androidx.annotation.Nullable;

/**
 * Which optional parts of the widgets are on. isFeatureEnabled tells whether a widget provider
 * uses the rounded-corners design.
 */
public interface WidgetFeaturesConfig {

    WidgetFeaturesConfig DEFAULT = new DefaultWidgetFeaturesConfig();

    boolean isFeatureEnabled(@Nullable Class<? extends AppWidgetProvider> widgetProviderClass);

    boolean isRegionVisible();

    boolean isLastUpdateTimeVisible();

    boolean isTrendIconEnabled();

    boolean isTrendAllowedWithoutWidget();

    boolean shouldHandleUpdatesDirectly();
}
