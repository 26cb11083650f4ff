/*
 * Arranges widget element ids into rows for a widget of limited height. fillLayout builds a fresh
 * ElementsLayoutState and fills it in three passes. It takes the configured lines that fit, then
 * gives each ready element not yet placed a row of its own, and then packs the remaining elements
 * that are not ready into groups of at most the per-line maximum. The constructor and layout run
 * the same pass, each replacing the earlier state, and getRows and isElementPlaced read the latest
 * one.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.util.CollectionUtils;

public class WidgetElementsExpandingLayout implements WidgetElementsLayout {

    /**
     * Public, and replaced on every fillLayout call, so a reference to an earlier state does not
     * see later layouts.
     */
    @NonNull
    public ElementsLayoutState state;

    public WidgetElementsExpandingLayout(@NonNull final Context context,
                                         @NonNull final WidgetLayoutSettings layoutSettings,
                                         @NonNull final WidgetElementProvider elementProvider,
                                         final int maxRows,
                                         final boolean isWideLayout) {
        fillLayout(context, layoutSettings, elementProvider, maxRows, isWideLayout);
    }

    private void fillLayout(@NonNull final Context context,
                            @NonNull final WidgetLayoutSettings layoutSettings,
                            @NonNull final WidgetElementProvider elementProvider,
                            final int maxRows,
                            final boolean isWideLayout) {
        // The constructor sorts ids into ready and queued, calling getElement and isElementReady
        // once per id for each layout.
        state = new ElementsLayoutState(elementProvider);

        List<String> elements;

        int maxLines = maxRows;
        // Integer.MAX_VALUE means no row limit and is left as is, so adding the minimum lines
        // cannot overflow. Otherwise the fixed minimum lines are added to the row budget before
        // getMinHeightForLines converts it for fitLines.
        if (maxRows != Integer.MAX_VALUE) {
            maxLines += layoutSettings.getMinLines();
        }
        maxLines = WidgetUtils.getMinHeightForLines(context, maxLines, isWideLayout);
        final int available = WidgetUtils.fitLines(context, maxLines, layoutSettings.getLineCount(),
                layoutSettings.getMaxLines(), layoutSettings.getMinLines(), isWideLayout);
        final int configurableLines = available - layoutSettings.getMinLines();

        for (int i = 0; i < configurableLines; ++i) {
            elements = layoutSettings.getElements(context, i);
            // Reading stops at the first empty line, so configured lines after a gap are ignored.
            // This pass does not check maxRows.
            if (elements.isEmpty()) {
                break;
            } else {
                state.addElements(elements);
            }
        }

        // Show additional available informers if it is allowed
        for (Iterator<String> iterator = state.expandableElements.iterator(); iterator.hasNext() &&
                state.rows.size() < maxRows; ) {
            // The loop stops once the rows reach maxRows. Each ready element that the configured
            // lines did not place gets its own row, in the order the provider listed it.
            final String element = iterator.next();
            if (!state.isPlaced(element)) {
                state.addSolo(element);
            }
        }

        // Add other elements, possibly in groups
        final int maxGroupSize = layoutSettings.getMaxElementsPerLine();
        // Queue size divided by group size, rounded up, with already placed ids included. For
        // example, 5 queued ids at 2 per line allow 3 groups.
        final int maxGroups =
                (int) Math.ceil((double) state.queuedElements.size() / maxGroupSize);
        List<String> work = null;

        // Stops at maxRows or when groupCount reaches maxGroups. groupCount also counts groups
        // added from the configured lines, so those use up part of the cap.
        for (Iterator<String> iterator = state.queuedElements.iterator(); iterator.hasNext() &&
                state.rows.size() < maxRows && state.groupCount < maxGroups; ) {
            final String element = iterator.next();

            // Skip elements already added
            if (state.isPlaced(element)) {
                continue;
            }

            // Add current element
            if (work == null) {
                work = new ArrayList<>(maxGroupSize);
            }
            work.add(element);

            // Add element group if it has enough items
            if (work.size() >= maxGroupSize) {
                state.addGroup(work);
                work = null;
            }
        }
        // Add tail element group
        if (work != null) {
            state.addElements(work);
        }
    }

    @NonNull
    @Override
    public final List<List<String>> getRows() {
        return state.rows;
    }

    @Override
    public final boolean isElementPlaced(@NonNull final String element) {
        return state.isPlaced(element);
    }

    @Override
    public final void layout(@NonNull final Context context,
                             @NonNull final WidgetLayoutSettings layoutSettings,
                             @NonNull final WidgetElementProvider elementProvider,
                             final int maxRows,
                             final boolean isWideLayout) {
        fillLayout(context, layoutSettings, elementProvider, maxRows, isWideLayout);
    }

    /**
     * Holds the rows built so far and which ids they contain. The ids the provider can build are
     * split once, at construction, into expandable (ready) and queued (not ready), both in
     * provider order.
     */
    public static class ElementsLayoutState {

        @NonNull
        public List<List<String>> rows = new ArrayList<>();
        @NonNull
        private List<String> usedElements = new ArrayList<>();
        @NonNull
        private Set<String> soloElements = new HashSet<>();
        @NonNull
        Set<String> queuedElements = new LinkedHashSet<>();
        @NonNull
        Set<String> expandableElements = new LinkedHashSet<>();
        /**
         * Counts rows added through addGroup; solo rows are not included.
         */
        int groupCount = 0;

        ElementsLayoutState(@NonNull final WidgetElementProvider elementProvider) {
            for (final String element : elementProvider.getAllElementIds()) {
                if (elementProvider.getElement(element) != null) {
                    if (elementProvider.isElementReady(element)) {
                        expandableElements.add(element);
                    } else {
                        queuedElements.add(element);
                    }
                }
            }
        }

        /**
         * Solo rows are tracked apart from grouped ids and do not count toward groupCount.
         */
        final void addSolo(@NonNull final String element) {
            rows.add(Collections.singletonList(element));
            soloElements.add(element);
        }

        final void addGroup(@NonNull final List<String> group) {
            if (CollectionUtils.isNullOrEmpty(group)) {
                return;
            }
            rows.add(group);
            usedElements.addAll(group);
            groupCount += 1;
        }

        /**
         * A lone Time becomes a TimeBig row that counts as a group and records TimeBig as used,
         * not Time. A lone ready id becomes a solo row, and any other list becomes a group.
         */
        final void addElements(@NonNull final List<String> group) {
            if (CollectionUtils.isNullOrEmpty(group)) {
                return;
            }
            if (group.size() == 1) {
                final String element = group.get(0);
                if ("Time".equals(element)) {
                    addGroup(Collections.singletonList("TimeBig"));
                    return;
                }
                if (expandableElements.contains(element)) {
                    addSolo(element);
                } else {
                    addGroup(group);
                }
            } else {
                addGroup(group);
            }
        }

        /**
         * usedElements is a list, so this check is linear in the number of grouped ids.
         */
        final boolean isPlaced(@NonNull final String element) {
            return soloElements.contains(element) || usedElements.contains(element);
        }
    }
}
