package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.util.CollectionUtils;

/**
 * Default element layout configuration for search lib widget. It contains sequence of lists of
 * element ids that should be placed in the same row.
 */
public class WidgetExtDefaultConfig implements WidgetDefaultConfig {

    @NonNull
    private final List<String> elements;
    @NonNull
    private final List<List<String>> elementGroups;
    private final int columnCount;

    /**
     * Uses two columns.
     */
    public WidgetExtDefaultConfig(@NonNull final List<List<String>> elementGroups) {
        this(2, elementGroups);
    }

    /**
     * @param elementGroups - groups of element ids that should be placed in the same row
     *                      first groups take priority
     */
    public WidgetExtDefaultConfig(int columnCount, @NonNull final List<List<String>> elementGroups) {
        this.columnCount = columnCount;
        this.elementGroups = elementGroups;
        // elements is the groups flattened in order and is computed once here. columnCount is not
        // checked.
        this.elements = CollectionUtils.flatten(elementGroups);
    }

    @Override
    public void start() {
    }

    @Override
    @NonNull
    public List<String> getElements() {
        return elements;
    }

    @Override
    @NonNull
    public List<List<String>> getElementGroups() {
        return elementGroups;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }
}
