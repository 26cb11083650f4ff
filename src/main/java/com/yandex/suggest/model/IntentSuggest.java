/*
 * Adds an optional, deprecated IconProvider to BaseSuggest and passes every other value up
 * unchanged. The provider is set only in the constructor and is read through getIconProvider.
 */
package com.yandex.suggest.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.IconProvider;

public abstract class IntentSuggest extends BaseSuggest {

    @Deprecated
    @Nullable
    private IconProvider iconProvider;

    @Deprecated
    protected IntentSuggest(@NonNull String text, @Nullable IconProvider iconProvider, double weight,
                            @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        super(text, weight, sourceType, serverSrc, deletable, insertable);
        this.iconProvider = iconProvider;
    }

    @Deprecated
    @Nullable
    public IconProvider getIconProvider() {
        // Null when the suggest was built without a provider.
        return iconProvider;
    }

}
