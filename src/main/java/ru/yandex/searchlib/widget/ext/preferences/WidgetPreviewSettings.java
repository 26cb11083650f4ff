/*
 * Holds the editable preview state for a widget settings screen: the list of items being edited,
 * how many of them to show, and the count it started with. Subclasses supply the current items and
 * an equality test. hasChanged compares the current items against the edited ones to tell whether
 * the user edited anything. The result is reported through getChangedPrefs as a list of changed
 * keys plus optional extras.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.widget.ext.WidgetSettings;

public abstract class WidgetPreviewSettings<T> implements WidgetSettings {
    @NonNull
    protected final List<T> items;
    /**
     * Snapshot of count taken at construction. Because count is public and mutable, hasChanged
     * compares against this value to detect a changed line count.
     */
    private final int initialCount;
    public int count;

    public WidgetPreviewSettings(@NonNull final List<T> items, final int count) {
        initialCount = count;
        this.items = items;
        this.count = count;
    }

    @NonNull
    public final List<T> getItems() {
        return items;
    }

    public final int getVisibleCount() {
        // Clamps to the list size, so a count of 3 with 2 items gives 2, and a count of 0 gives 0.
        return Math.min(count, items.size());
    }

    @NonNull
    protected abstract List<T> getCurrentItems();

    protected final boolean hasChanged() {
        final List<T> currentItems = getCurrentItems();

        if (count != initialCount || currentItems.size() != items.size()) {
            return true;
        }

        // Only positions below the visible count are compared, so edits past the visible count are not
        // reported as a change.
        final int visibleCount = getVisibleCount();
        for (int i = 0; i < visibleCount; i++) {
            if (!areItemsEqual(currentItems.get(i), items.get(i))) {
                return true;
            }
        }

        return false;
    }

    protected abstract boolean areItemsEqual(@Nullable final T item1, @Nullable final T item2);

    @NonNull
    public abstract ChangedPrefs getChangedPrefs();

    public static class ChangedPrefs {
        @NonNull
        public final ArrayList<String> changedKeys;

        @Nullable
        final Bundle extras;

        public ChangedPrefs(@NonNull final ArrayList<String> changedKeys,
                            @Nullable final Bundle extras) {
            this.changedKeys = changedKeys;
            this.extras = extras;
        }
    }
}
