/*
 * Merges any number of arrow strategies into one. Nulls are skipped, and no strategy at all gives
 * the NoArrowShowStrategy singleton. A single strategy is returned unchanged, and two or more are
 * wrapped in a MultiplyArrowShowStrategy.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class InsertArrowShowStrategyFactory {

    @NonNull
    public InsertArrowShowStrategy combine(@Nullable InsertArrowShowStrategy... insertArrowShowStrategy) {
        InsertArrowShowStrategy strategy = null;
        ArrayList<InsertArrowShowStrategy> multiplyStrategies = null;

        if (insertArrowShowStrategy != null) {
            for (InsertArrowShowStrategy insertStrategy : insertArrowShowStrategy) {
                if (insertStrategy == null) {
                    continue;
                }

                if (strategy == null) {
                    strategy = insertStrategy;
                    continue;
                }

                // The list is created only at the second non-null strategy and then seeded with
                // the first. So combine(null, a, b) gives a multiply strategy over [a, b], while
                // combine(a, null) returns a itself.
                if (multiplyStrategies == null) {
                    multiplyStrategies = new ArrayList<>(insertArrowShowStrategy.length);
                    multiplyStrategies.add(strategy);
                }
                multiplyStrategies.add(insertStrategy);
            }
        }

        if (strategy == null) {
            strategy = NoArrowShowStrategy.getInstance();
        } else if (multiplyStrategies != null) {
            strategy = MultiplyArrowShowStrategy.of(multiplyStrategies);
        }

        return strategy;
    }
}
