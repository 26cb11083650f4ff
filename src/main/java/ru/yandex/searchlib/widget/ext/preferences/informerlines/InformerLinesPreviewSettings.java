/*
 * Holds the informer-lines preview state the configuration screens edit: the line list plus
 * transparency, trend, personal collections, search line and region flags. Every editable value
 * keeps a final copy of its starting value next to the mutable field that screens change directly.
 * getChangedPrefs compares each pair and reports the keys that differ, and the getters feed the
 * widget preview with the current values.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.region.RegionHelper;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewSettings;

class InformerLinesPreviewSettings extends WidgetPreviewSettings<List<WidgetElement>> {

    /**
     * Shallow copy of the outer list from the constructor: the inner element lists are shared with
     * the items handed to the base class.
     */
    @NonNull
    private final List<List<WidgetElement>> lines;

    private final boolean initialSearchLine;
    boolean searchLine;

    private final boolean initialTrend;
    boolean trend;

    private final boolean initialPersonalCollections;
    boolean personalCollections;

    private final int initialTransparency;
    int transparency;

    final boolean configurable;

    /**
     * Not final, unlike the other initial values, but only assigned in the constructor.
     */
    @Nullable
    private Region initialRegion;
    @Nullable
    Region region;

    /**
     * Passed on to the ordering activity together with the tapped position.
     */
    final int sourceLine;

    InformerLinesPreviewSettings(@NonNull List<List<WidgetElement>> items,
                                 int visibleCount,
                                 int transparency,
                                 boolean trend,
                                 boolean personalCollections,
                                 boolean searchLineEnabled,
                                 boolean configurable,
                                 @Nullable Region region,
                                 int sourceLine) {
        super(items, visibleCount);
        lines = new ArrayList<>(items);

        this.initialTransparency = transparency;
        this.transparency = transparency;

        this.initialTrend = trend;
        this.trend = trend;

        this.initialPersonalCollections = personalCollections;
        this.personalCollections = personalCollections;

        this.initialSearchLine = searchLineEnabled;
        this.searchLine = searchLineEnabled;

        this.configurable = configurable;

        this.region = region;
        this.initialRegion = region;

        this.sourceLine = sourceLine;
    }

    @Override
    public final boolean areItemsEqual(@Nullable List<WidgetElement> o1, @Nullable List<WidgetElement> o2) {
        // Lines count as equal only when they are the same list instance, never by their contents.
        return o1 == o2;
    }

    @Override
    public final boolean isSearchLineEnabled(@NonNull Context context) {
        return searchLine;
    }

    @Override
    @NonNull
    public final List<List<WidgetElement>> getCurrentItems() {
        return lines;
    }

    @NonNull
    @Override
    public final List<String> getLines(@NonNull Context context, @IntRange(from = 0) int lineIndex) {
        // Reads the base class's items, not the copied lines, and returns the element ids of one
        // line; an index outside the list throws IndexOutOfBoundsException.
        List<WidgetElement> line = items.get(lineIndex);
        List<String> result = new ArrayList<>(line.size());
        for (WidgetElement element : line) {
            result.add(element.getId());
        }
        return result;
    }

    @Override
    public final boolean isDarkTheme(@NonNull Context context) {
        return configurable;
    }

    @Override
    public final boolean isTrendEnabled(@NonNull Context context) {
        return trend;
    }

    @IntRange(from = 0L, to = 100L)
    @Override
    public final int getTransparency(@NonNull Context context) {
        return transparency;
    }

    @Override
    public final boolean isEnabled(@NonNull Context context) {
        return personalCollections;
    }

    @NonNull
    @Override
    public final ChangedPrefs getChangedPrefs() {
        ArrayList<String> prefs = new ArrayList<>(2);
        // LINES depends on the base class's hasChanged; every other key comes from comparing an
        // initial value with its current value.
        if (hasChanged()) {
            prefs.add("LINES");
        }
        // Example: transparency moved from 50 to 70 and trend toggled gives TRANSPARENCY and
        // TREND; the list simply grows past its starting capacity of 2 if more keys change.
        if (initialTransparency != transparency) {
            prefs.add("TRANSPARENCY");
        }

        if (initialTrend != trend) {
            prefs.add("TREND");
        }

        if (initialPersonalCollections != personalCollections) {
            prefs.add("PERSONAL_COLLECTIONS");
        }

        if (initialSearchLine != searchLine) {
            prefs.add("SEARCHLINE");
        }

        // Region equality is left to RegionHelper.isSameRegion, so two null regions or two
        // matching region objects produce no REGION key.
        if (!RegionHelper.isSameRegion(initialRegion, region)) {
            prefs.add("REGION");
        }
        return new ChangedPrefs(prefs, null);
    }
}
