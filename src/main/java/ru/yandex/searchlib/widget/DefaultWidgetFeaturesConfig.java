/*
 * Values behind WidgetFeaturesConfig.DEFAULT: no widget provider gets the rounded-corners design;
 * region, last update time and trend icon are shown; trends need a widget; and updates are not
 * handled directly.
 */
package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetProvider;

import androidx.annotation.Nullable;

public class DefaultWidgetFeaturesConfig implements WidgetFeaturesConfig {

    @Override
    public boolean isFeatureEnabled(@Nullable Class<? extends AppWidgetProvider> widgetProviderClass) {
        return false;
    }

    @Override
    public boolean isRegionVisible() {
        return true;
    }

    @Override
    public boolean isLastUpdateTimeVisible() {
        return true;
    }

    @Override
    public boolean isTrendIconEnabled() {
        return true;
    }

    @Override
    public boolean isTrendAllowedWithoutWidget() {
        return false;
    }

    @Override
    public boolean shouldHandleUpdatesDirectly() {
        return false;
    }
}
