/*
 * Preview settings for a widget that shows only the search line: the search line is on,
 * transparency is 0, the theme is dark, and informers, trends and lines are all off or empty.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WidgetSearchLinePreviewSettings extends WidgetPreviewSettings<Void> {
    protected WidgetSearchLinePreviewSettings(@NonNull final List<Void> items, final int count) {
        super(items, count);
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

    @Override
    @NonNull
    public final List<String> getLines(@NonNull final Context context, final int count) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public final ChangedPrefs getChangedPrefs() {
        // Nothing is ever reported: the key list is empty and there are no extras.
        return new ChangedPrefs(new ArrayList<String>(), null);
    }

    @NonNull
    @Override
    protected final List<Void> getCurrentItems() {
        // Because this list is always empty, hasChanged reports a change only when count differs
        // from its starting value or the given items list is non-empty. With both lists empty the
        // comparison loop never runs, since the visible count is 0.
        return Collections.emptyList();
    }

    @Override
    protected final boolean areItemsEqual(@Nullable final Void item1, @Nullable final Void item2) {
        return false;
    }

    @Override
    public final boolean isEnabled(@NonNull Context context) {
        return false;
    }

    @Override
    public final boolean isTrendEnabled(@NonNull Context context) {
        return false;
    }
}
