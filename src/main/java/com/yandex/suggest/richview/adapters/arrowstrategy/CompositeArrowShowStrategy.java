/*
 * Combines several arrow strategies with a logical AND: the arrow shows only if every member
 * agrees, and checking stops at the first member that refuses.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;

import java.util.Collection;

public class CompositeArrowShowStrategy implements InsertArrowShowStrategy {
    @NonNull
    private final Collection<InsertArrowShowStrategy> strategies;

    public CompositeArrowShowStrategy(@NonNull Collection<InsertArrowShowStrategy> strategies) {
        // The collection is kept by reference, so later changes to it change the results.
        this.strategies = strategies;
    }

    @Override
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        // An empty collection returns true, because no member refuses.
        for (InsertArrowShowStrategy strategy : strategies) {
            if (!strategy.isArrowShown(query, suggest)) {
                return false;
            }
        }
        return true;
    }
}
