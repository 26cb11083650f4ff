/*
 * Hides the arrow when SuggestHelper.isBlank reports the query as blank, and otherwise applies the
 * insertable rule.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.SuggestHelper;

public class ZeroArrowHideStrategy extends ArrowShowForInsertableStrategy {
    @Nullable
    private static ZeroArrowHideStrategy instance;

    @NonNull
    @UiThread
    public static ZeroArrowHideStrategy getZeroInstance() {
        if (instance == null) {
            instance = new ZeroArrowHideStrategy();
        }
        return instance;
    }

    /**
     * The constructor is protected, so subclasses can extend this rule while other callers go
     * through getZeroInstance.
     */
    protected ZeroArrowHideStrategy() {
    }

    @Override
    @CallSuper
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        // Because the insertable check comes first, isBlank runs only for insertable suggests.
        return super.isArrowShown(query, suggest) && !SuggestHelper.isBlank(query);
    }
}
