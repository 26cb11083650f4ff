/*
 * Adapts a theme icon provider to the drawable-based loader by asking it for a suggest's icon with
 * a color taken from a provider.
 */
package com.yandex.suggest.image.ssdk.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestThemeIconProvider;
import com.yandex.suggest.helpers.Provider;
import com.yandex.suggest.image.ssdk.drawable.SuggestImageLoaderDrawable;
import com.yandex.suggest.model.BaseSuggest;

public class SuggestThemeIconProviderImageLoader extends SuggestImageLoaderDrawable {

    @NonNull
    private final SuggestThemeIconProvider themeIconProvider;

    @NonNull
    private final Provider<Integer> colorProvider;

    public SuggestThemeIconProviderImageLoader(
            @NonNull SuggestThemeIconProvider themeIconProvider,
            @NonNull Provider<Integer> colorProvider) {
        this.themeIconProvider = themeIconProvider;
        this.colorProvider = colorProvider;
    }

    @Nullable
    @Override
    protected Drawable getDrawable(@NonNull BaseSuggest suggest) {
        // The color provider is read on every lookup. The base class looks up twice, once in
        // canLoad and once in loadSuggestImage, so each call uses the color current at that
        // moment.
        return themeIconProvider.getIcon(suggest, colorProvider.get());
    }
}
