/*
 * Holds the preview state for reordering the informers of a single widget line. The element list
 * and visible count go to WidgetPreviewSettings. The line's ids are the first getVisibleCount
 * entries of the inherited items, and only the line given at construction returns them. The flag
 * getters return constructor values as stored, and getChangedPrefs reports an "ELEMENTS" change
 * with the line number when hasChanged is true.
 */
package ru.yandex.searchlib.widget.ext.preferences.informersorder;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewSettings;

class InformersOrderPreviewSettings extends WidgetPreviewSettings {

    /**
     * Holds the single key reported on change; the configuration activity checks for "ELEMENTS"
     * before returning RESULT_OK.
     */
    private static final ArrayList<String> changedPrefNames;

    static {
        changedPrefNames = new ArrayList<>(1);
        changedPrefNames.add("ELEMENTS");
    }

    private final int line;
    private final int transparency;
    private final boolean interactive;
    private final boolean showFooter;
    private final boolean showDivider;
    private boolean changed;
    @NonNull
    private final List<WidgetElement> elements;

    protected InformersOrderPreviewSettings(@NonNull List<WidgetElement> elements, int line, int count, int transparency, boolean interactive, boolean changed, boolean showFooter, boolean showSearchLine) {
        super(elements, count);
        // A private copy taken at construction; getCurrentItems returns it, while getElementIds
        // reads the inherited items list.
        this.elements = new ArrayList<>(elements);
        this.line = line;
        this.transparency = transparency;
        this.interactive = interactive;
        this.changed = changed;
        this.showFooter = showFooter;
        this.showDivider = showSearchLine;
    }

    @Override
    public final boolean isEnabled(@NonNull Context context) {
        return interactive;
    }

    @Override
    @NonNull
    public final List<String> getLines(@NonNull Context context, int line) {
        // Other line indexes get an empty list, so a preview built from these settings shows only
        // the edited line.
        if (line == this.line) {
            return getElementIds(context);
        }
        return Collections.emptyList();
    }

    @Override
    public final boolean areItemsEqual(@Nullable Object prevSettings, @Nullable Object newSettings) {
        WidgetElement prevElement = (WidgetElement) prevSettings;
        WidgetElement newElement = (WidgetElement) newSettings;
        // Elements match by id. Two nulls count as equal, and a null never equals a non-null
        // element.
        if (prevElement != null && newElement != null) {
            return prevElement.getId().equals(newElement.getId());
        }
        return prevElement == newElement;
    }

    @Override
    public final boolean isSearchLineEnabled(@NonNull Context context) {
        return showDivider;
    }

    @Override
    public final boolean isTrendEnabled(@NonNull Context context) {
        return changed;
    }

    @Override
    public final int getTransparency(@NonNull Context context) {
        return transparency;
    }

    @Override
    public final boolean isDarkTheme(@NonNull Context context) {
        return showFooter;
    }

    @NonNull
    @Override
    public final ChangedPrefs getChangedPrefs() {
        if (hasChanged()) {
            Bundle stateChangeBundle = new Bundle(1);
            // The bundle carries which line changed so the receiver knows which stored line to
            // refresh.
            stateChangeBundle.putInt("elementsLineNumber", line);
            return new ChangedPrefs(changedPrefNames, stateChangeBundle);
        }
        // With no change, an empty key list and a null bundle are returned.
        return new ChangedPrefs(new ArrayList<String>(0), null);
    }

    @NonNull
    @Override
    public final List<WidgetElement> getCurrentItems() {
        return elements;
    }


    @NonNull
    public final List<String> getElementIds(@NonNull Context context) {
        // The visible count must not exceed the size of items. For example, a visible count of 3
        // returns the ids of items 0, 1 and 2 in list order.
        int visibilityCount = getVisibleCount();
        List<String> enabledElementIds = new ArrayList<>(visibilityCount);
        for (int i = 0; i < visibilityCount; i++) {
            enabledElementIds.add(((WidgetElement) items.get(i)).getId());
        }
        return enabledElementIds;
    }
}
