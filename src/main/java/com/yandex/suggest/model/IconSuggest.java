/*
 * Deprecated base for suggests that take an icon provider but are always neither deletable nor
 * insertable, because both flags are fixed to false here.
 */
package com.yandex.suggest.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.IconProvider;

@Deprecated
public abstract class IconSuggest extends IntentSuggest {

    public IconSuggest(@NonNull String text, @Nullable IconProvider iconProvider, double weight,
                       @NonNull String sourceType, @Nullable String serverSrc) {
        super(text, iconProvider, weight, sourceType, serverSrc, false, false);
    }
}
