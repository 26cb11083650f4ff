package com.yandex.suggest.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.yandex.suggest.model.BaseSuggest;

/**
 * This adds a theme-dependent getIcon overload. Implementers must still provide both methods
 * inherited from SuggestIconProvider.
 */
@Deprecated
public interface SuggestThemeIconProvider extends SuggestIconProvider {

    /**
     * Returns icon resolved for the passed suggest or null if icon can't be resolved.
     * @param suggest {@link BaseSuggest}
     * @param theme uses theme attribute set to resolve icon
     * @return icon drawable or null.
     */
    @Nullable
    Drawable getIcon(@NonNull BaseSuggest suggest, @StyleRes int theme);

}
