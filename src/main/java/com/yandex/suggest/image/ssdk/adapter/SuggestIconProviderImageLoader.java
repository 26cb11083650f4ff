/*
 * Adapts a suggest icon provider to the drawable-based loader. The provider's icon for a suggest
 * is the drawable, and a null icon means that suggest cannot be loaded.
 */
package com.yandex.suggest.image.ssdk.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestIconProvider;
import com.yandex.suggest.image.ssdk.drawable.SuggestImageLoaderDrawable;
import com.yandex.suggest.model.BaseSuggest;

public class SuggestIconProviderImageLoader extends SuggestImageLoaderDrawable {

    @NonNull
    private final SuggestIconProvider iconProvider;

    public SuggestIconProviderImageLoader(@NonNull SuggestIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    @Nullable
    @Override
    protected Drawable getDrawable(@NonNull BaseSuggest suggest) {
        return iconProvider.getIcon(suggest);
    }
}
