/*
 * Decides whether the insert arrow shows next to a suggest: it shows exactly when the suggest
 * reports itself insertable. Subclasses narrow or widen this check by combining it with super.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

public class ArrowShowForInsertableStrategy
        implements InsertArrowShowStrategy {
    @Nullable
    private static ArrowShowForInsertableStrategy instance;

    @NonNull
    @UiThread
    public static InsertArrowShowStrategy getInstance() {
        // The shared instance is created lazily without locking. @UiThread marks the one thread
        // that should call this.
        if (instance == null) {
            instance = new ArrowShowForInsertableStrategy();
        }
        return instance;
    }

    protected ArrowShowForInsertableStrategy() {
    }

    @Override
    @CallSuper
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        return suggest.isInsertable();
    }
}
