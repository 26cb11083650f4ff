/*
 * Answers every WidgetSettings query for one fixed widget id by calling the matching
 * WidgetPreferences lookup with that id. It keeps no values of its own, so making a new instance
 * for each use, as WidgetUpdater does, needs no setup or refresh.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.List;

public class WidgetSettingsImpl implements WidgetSettings {

    private final int widgetId;

    public WidgetSettingsImpl(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    @NonNull
    public final List<String> getLines(@NonNull Context context, @IntRange(from = 0) int lineIndex) {
        // lineIndex is zero-based; the widget id is passed after it.
        return WidgetPreferences.getLineElements(context, lineIndex, widgetId);
    }

    @Override
    public final boolean isTrendEnabled(@NonNull Context context) {
        return WidgetPreferences.isTrendEnabled(context, widgetId);
    }

    @Override
    public final boolean isSearchLineEnabled(@NonNull Context context) {
        return WidgetPreferences.isSearchlineEnabled(context, widgetId);
    }

    @Override
    @IntRange(from = 0, to = 100)
    public final int getTransparency(@NonNull Context ctx) {
        return WidgetPreferences.getTransparency(ctx, widgetId);
    }

    @Override
    public final boolean isDarkTheme(@NonNull Context context) {
        return WidgetPreferences.isSearchlineEnabledDefault(context, widgetId);
    }

    @Override
    public final boolean isEnabled(@NonNull Context ctx) {
        return WidgetPreferences.isPersonalCollectionsEnabledValue(ctx, widgetId);
    }
}
