/*
 * Turns an integer flag mask into an arrow strategy. Flag 1 wins outright. Otherwise each of flags
 * 2, 4 and 8 adds one hide rule to an AND composite, and a mask with none of them gives a strategy
 * that never shows the arrow.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.NonNull;

import com.yandex.suggest.utils.BitwiseUtils;

import java.util.ArrayList;

public final class InsertArrowShowStrategyByTypeFactory {
    @NonNull
    private static InsertArrowShowStrategy createStrategy(int duckType) {
        ArrayList<InsertArrowShowStrategy> strategies = new ArrayList<>();
        // Example: a mask with flags 2 and 8 set gives a composite of the zero rule and then the
        // deletable rule. Each member also requires insertability on its own.
        if (BitwiseUtils.hasFlag(duckType, 2)) {
            strategies.add(ZeroArrowHideStrategy.getZeroInstance());
        }
        if (BitwiseUtils.hasFlag(duckType, 4)) {
            strategies.add(ServerSrcArrowHideStrategy.getServerSrcInstance());
        }
        if (BitwiseUtils.hasFlag(duckType, 8)) {
            strategies.add(DeletableArrowHideStrategy.getDeletableInstance());
        }
        // Each call builds a new composite, but its members are shared instances.
        return strategies.isEmpty() ? NoArrowShowStrategy.getInstance()
                : new CompositeArrowShowStrategy(strategies);
    }

    // Flag 1 shows the arrow for every insertable suggest; otherwise flags 2, 4 and 8 combine hide rules.
    @NonNull
    public static InsertArrowShowStrategy getStrategyByType(int duckType) {
        return BitwiseUtils.hasFlag(duckType, 1) ? ArrowShowForInsertableStrategy
                .getInstance() : createStrategy(duckType);
    }
}
