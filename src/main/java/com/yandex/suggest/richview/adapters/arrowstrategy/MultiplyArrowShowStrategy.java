package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;

import java.util.Collection;

/**
 * Стратегия, подходящая только для Insertable саджестов.
 * Для каждого саджеста страатегия проверят, возможно ли отобразить стрелку вставки текста и, если да, то проверяет ее на переданных стратегиях
 */
public class MultiplyArrowShowStrategy extends ArrowShowForInsertableStrategy {
    @NonNull
    private final Collection<InsertArrowShowStrategy> strategies;

    /**
     * The collection is stored as given, so later changes to it affect this strategy.
     */
    protected MultiplyArrowShowStrategy(@NonNull Collection<InsertArrowShowStrategy> strategies) {
        this.strategies = strategies;
    }

    @NonNull
    public static MultiplyArrowShowStrategy of(@NonNull Collection<InsertArrowShowStrategy> strategies) {
        return new MultiplyArrowShowStrategy(strategies);
    }

    @CallSuper
    @Override
    public boolean isArrowShown(@Nullable final String query, @NonNull BaseSuggest suggest) {
        // The base check runs first, so the listed strategies only see suggests that pass it.
        if (!super.isArrowShown(query, suggest)) {
            return false;
        }

        // The first refusal ends the loop. An empty collection leaves only the base check.
        for (InsertArrowShowStrategy strategy : strategies) {
            if (!strategy.isArrowShown(query, suggest)) {
                return false;
            }
        }

        return true;
    }
}
