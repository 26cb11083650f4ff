/*
 * Turns a SuggestsContainer into the flat list of items a list view shows. For each group it adds
 * an optional title item, then one item per suggest, or one horizontal item for each run of
 * groupable suggests. The choice depends on the view type that the SuggestViewHolderProvider maps
 * each suggest type to. Items come from the pooled AdapterItemFactory, and each build first
 * returns the previous list's items to the pools. A returned list is therefore only usable until
 * the next call. Each item's position records both its suggest index across the whole container
 * and its index in the output list.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.adapter.SuggestViewHolderProvider;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class AdapterItemConstructor {
    @NonNull
    private final AdapterItemFactory factory;
    @NonNull
    private final SuggestViewHolderProvider viewHolderProvider;
    /**
     * The last list built, kept so the next build can recycle its items.
     */
    @Nullable
    private List<AdapterItem> items;

    public AdapterItemConstructor(@NonNull SuggestViewHolderProvider viewHolderProvider) {
        this.viewHolderProvider = viewHolderProvider;
        factory = new AdapterItemFactory();
    }

    @NonNull
    public List<AdapterItem> buildAdapterItems(@NonNull SuggestsContainer suggestsContainer) {
        // Recycling before building lets this build reuse the previous items; the old list's items
        // may then be refilled with new data.
        if (!CollectionHelper.isCollectionEmpty(items)) {
            factory.recycle(items);
        }

        final List<BaseSuggest> suggests = suggestsContainer.getSuggests();
        int suggestPosition = 0;
        final int size = suggests.size();
        final int groupCount = suggestsContainer.getGroupCount();
        // Sized to the suggest count; title items or merged horizontal runs only change how many
        // slots are used.
        items = new ArrayList<>(size);
        // suggestPosition carries on across groups. Example: groups of 3 and 2 suggests start at
        // positions 0 and 3.
        for (int g = 0; g < groupCount; g++) {
            SuggestsContainer.Group group = suggestsContainer.getGroup(g);
            List<BaseSuggest> groupSuggests = suggestsContainer.getGroupSuggests(g);
            addGroupItems(groupSuggests, group, suggestPosition);
            suggestPosition += groupSuggests.size();
        }
        return items;
    }

    private void addGroupItems(@NonNull List<BaseSuggest> suggests, @NonNull SuggestsContainer.Group group, int beginPosition) {
        // A title item is added ahead of the group's suggests and takes no position.
        GroupTitleAdapterItem titleAdapterItem = factory.obtainGroupTitle(group);
        if (titleAdapterItem != null) {
            items.add(titleAdapterItem);
        }

        int position = beginPosition;
        final ListIterator<BaseSuggest> iter = suggests.listIterator();
        while (iter.hasNext()) {
            final BaseSuggest suggest = iter.next();
            final int suggestType = suggest.getSuggestType();
            // Only view types 1 and 2 make items. A suggest with any other view type is skipped
            // but still advances position by one, so later suggests keep their index in the
            // container.
            final int viewType = viewHolderProvider.getViewType(suggestType);

            int increaseValue = 1;
            SuggestAdapterItem adapterItem = null;
            switch (viewType) {
                case 1: {
                    adapterItem = factory.obtainSingle(suggest);
                    break;
                }
                case 2: {
                    // Consumes the following groupable suggests from the same iterator, and
                    // increaseValue skips position past all of them. Example: word, word, other
                    // gives one horizontal item of 2 at position 0, and the third suggest gets
                    // position 2.
                    final HorizontalAdapterItem horizontalItem = buildHorizontalItem(suggest, iter);
                    adapterItem = horizontalItem;
                    increaseValue = horizontalItem.getSuggests().size();
                    break;
                }
            }

            if (adapterItem != null) {
                // items.size() is read before the add, so it is the index this item will have in
                // the list.
                items.add(adapterItem
                        .withPosition(new SuggestPosition(position, items.size(), 0)));
            }

            position += increaseValue;
        }
    }

    @NonNull
    private HorizontalAdapterItem buildHorizontalItem(@NonNull BaseSuggest checkSuggest, @NonNull ListIterator<BaseSuggest> iterator) {
        // Starts from the triggering suggest, so the run is never empty; setSuggests reads element
        // 0.
        final List<BaseSuggest> horizontalSuggests = new ArrayList<>(Collections.singletonList(checkSuggest));
        while (iterator.hasNext()) {
            BaseSuggest baseSuggest = iterator.next();
            // Each candidate is compared with the first suggest of the run, not with the one just
            // before it.
            if (canBeGrouped(checkSuggest, baseSuggest)) {
                horizontalSuggests.add(baseSuggest);
            } else {
                // Steps back so the outer loop's next() returns this non-matching suggest again
                // instead of dropping it.
                iterator.previous();
                break;
            }
        }
        return factory.obtainHorizontal(horizontalSuggests);
    }

    private boolean canBeGrouped(@NonNull BaseSuggest base, @NonNull BaseSuggest next) {
        final int type = base.getSuggestType();
        final int nextType = next.getSuggestType();
        // Groupable when the types are equal, or when both pass SuggestHelper's isWord or
        // isWordType check.
        return type == nextType || (isHorizontal(base) && isHorizontal(next));
    }

    private boolean isHorizontal(@NonNull BaseSuggest suggest) {
        return SuggestHelper.isWord(suggest) || SuggestHelper.isWordType(suggest);
    }
}
