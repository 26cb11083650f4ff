/*
 * A strategy that never shows the arrow, whatever the query or suggest. It has one lazily created
 * shared instance, and its private constructor stops other classes from creating more.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

public class NoArrowShowStrategy implements InsertArrowShowStrategy {
    @Nullable
    private static NoArrowShowStrategy instance;

    @NonNull
    @UiThread
    public static NoArrowShowStrategy getInstance() {
        if (instance == null) {
            instance = new NoArrowShowStrategy();
        }
        return instance;
    }

    private NoArrowShowStrategy() {
    }

    @Override
    @CallSuper
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        // The factory returns this strategy when the mask sets none of flags 1, 2, 4 or 8.
        return false;
    }
}
