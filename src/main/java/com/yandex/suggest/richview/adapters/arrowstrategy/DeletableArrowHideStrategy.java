/*
 * Hides the arrow for deletable suggests, so the arrow shows only for suggests that are insertable
 * and not deletable.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

public class DeletableArrowHideStrategy extends ArrowShowForInsertableStrategy {
    @Nullable
    private static DeletableArrowHideStrategy instance;

    @NonNull
    @UiThread
    public static DeletableArrowHideStrategy getDeletableInstance() {
        // Keeps its own static field, separate from the parent's, so getDeletableInstance and the
        // inherited getInstance return different objects.
        if (instance == null) {
            instance = new DeletableArrowHideStrategy();
        }
        return instance;
    }

    @Override
    @CallSuper
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        // Because of short-circuiting, isDeletable is consulted only for insertable suggests.
        return super.isArrowShown(query, suggest) && !suggest.isDeletable();
    }
}
