/*
 * Fixed WidgetSettings for a widget that shows only the search line: it has no lines, informers
 * and trends are disabled, the search line is enabled, the theme is dark and the transparency is
 * 0, whatever the context or widget id.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class SearchLineWidgetSettings implements WidgetSettings {

    @NonNull
    @Override
    public final List<String> getLines(@NonNull final Context context, final int appWidgetId) {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public final boolean isEnabled(@NonNull final Context context) {
        return false;
    }

    @Override
    public final boolean isTrendEnabled(@NonNull final Context context) {
        return false;
    }

    @Override
    public final boolean isSearchLineEnabled(@NonNull final Context context) {
        return true;
    }

    @Override
    public final int getTransparency(@NonNull final Context context) {
        return 0;
    }

    @Override
    public final boolean isDarkTheme(@NonNull final Context context) {
        return true;
    }
}
