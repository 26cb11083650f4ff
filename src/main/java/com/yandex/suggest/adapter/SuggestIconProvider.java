package com.yandex.suggest.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;

/**
 * Implementations should keep hasIcon and getIcon consistent, since getIcon may return null when
 * no icon resolves.
 */
@Deprecated
public interface SuggestIconProvider {

    /**
     * This method can be used to check if icon for particular suggest is resolvable.
     * @param suggest {@link BaseSuggest}
     * @return true if icon could be resolve for the provided suggest.
     */
    boolean hasIcon(@NonNull BaseSuggest suggest);

    /**
     * Returns icon resolved for the provided suggest or null if icon couldn't be resolved.
     * @param suggest {@link BaseSuggest}
     * @return icon drawable or null.
     */
    @Nullable
    Drawable getIcon(@NonNull BaseSuggest suggest);

    default boolean shouldHideIcon(@NonNull BaseSuggest suggest) {
        return false;
    }

}
