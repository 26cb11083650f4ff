/*
 * Container utilities. truncate copies the first suggestions of a container into a new one while
 * keeping their group layout. hasSpecialSuggest scans a container for two particular suggest type
 * codes.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.model.BaseSuggest;

import java.util.List;

public class SuggestsContainerHelper {
    @NonNull
    public static SuggestsContainer truncate(@NonNull SuggestsContainer container, int size) {
        // A container that is small enough is returned as is, not copied.
        if (container.getSuggestCount() <= size) {
            return container;
        }
        int current = 0;
        int currentGroupSize = 0;
        int groupIndex = 0;
        SuggestsContainer.Group.GroupBuilder groupBuilder = null;
        final SuggestsContainer.Builder builder = new SuggestsContainer.Builder(container.getSourceType())
                .setPrefetchSuggest(container.getPrefetchSuggest())
                .setFullSuggest(container.getFullSuggest());
        final List<BaseSuggest> suggests = container.getSuggests();
        // Walks the suggestions in order. When the current group's remaining count reaches zero,
        // the previous group builder is built and the next group is started. For example, groups
        // of 3 and 2 truncated to 4 give groups of 3 and 1.
        while (current < size) {
            if (currentGroupSize == 0) {
                final SuggestsContainer.Group group = container.getGroup(groupIndex);
                currentGroupSize = container.getGroupSize(groupIndex);
                if (groupBuilder != null) {
                    groupBuilder.build();
                }
                groupBuilder = builder.startGroupFrom(group);
                groupIndex++;
            }
            groupBuilder.addSuggest(suggests.get(current));
            currentGroupSize--;
            current++;
        }
        return builder.build();
    }

    public static boolean hasSpecialSuggest(@Nullable SuggestsContainer container) {
        // A null or empty container counts as having none.
        if (container == null || container.isEmpty()) {
            return false;
        }
        for (BaseSuggest suggest : container.getSuggests()) {
            final int type = suggest.getSuggestType();
            if (8 == type || 9 == type) {
                return true;
            }
        }
        return false;
    }

}
