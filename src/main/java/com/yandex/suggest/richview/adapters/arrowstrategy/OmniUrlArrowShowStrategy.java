/*
 * Widens the base rule, so the arrow shows for insertable suggests and for any OmniUrlSuggest,
 * even one that is not insertable. It has no shared instance, so callers construct it.
 */
package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.omniurl.OmniUrlSuggest;

public class OmniUrlArrowShowStrategy extends ArrowShowForInsertableStrategy {
    @Override
    public boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest) {
        return super.isArrowShown(query, suggest) || suggest instanceof OmniUrlSuggest;
    }
}
