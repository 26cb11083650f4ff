/*
 * Chooses a suggest's icon from an optional custom provider first and falls back to the built-in
 * SsdkSuggestIconProvider when the custom one returns null. The custom provider can also veto
 * icons: whenever its shouldHideIcon is true, both getIcon variants return null before either
 * provider is asked. The themed variant passes the theme to the custom provider only if it also
 * implements SuggestThemeIconProvider, and always passes it to the built-in provider, which uses
 * it for tinting.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestIconProvider;
import com.yandex.suggest.adapter.SuggestThemeIconProvider;
import com.yandex.suggest.model.BaseSuggest;

public class CompositeSuggestIconProvider implements SuggestThemeIconProvider {
    @NonNull
    private SsdkSuggestIconProvider ssdkProvider;
    @Nullable
    private SuggestIconProvider customProvider;

    public CompositeSuggestIconProvider(
            @NonNull SsdkSuggestIconProvider ssdkProvider,
            @Nullable SuggestIconProvider customProvider
    ) {
        this.ssdkProvider = ssdkProvider;
        this.customProvider = customProvider;
    }

    @Nullable
    @Override
    public Drawable getIcon(@NonNull BaseSuggest suggest) {
        if (shouldHideIcon(suggest)) {
            return null;
        }

        Drawable drawable = null;

        if (this.customProvider != null) {
            drawable = this.customProvider.getIcon(suggest);
        }

        if (drawable == null) {
            drawable = this.ssdkProvider.getIcon(suggest);
        }

        return drawable;
    }

    @Nullable
    @Override
    public Drawable getIcon(@NonNull BaseSuggest suggest, int theme) {
        if (shouldHideIcon(suggest)) {
            return null;
        }

        Drawable drawable = null;

        // A custom provider without theme support is skipped here, so a themed request falls to
        // the built-in icon even where the custom provider's plain getIcon would give one.
        if (this.customProvider != null && this.customProvider instanceof SuggestThemeIconProvider) {
            drawable = ((SuggestThemeIconProvider) this.customProvider).getIcon(suggest, theme);
        }

        if (drawable == null) {
            drawable = this.ssdkProvider.getIcon(suggest, theme);
        }

        return drawable;
    }

    @Override
    public boolean hasIcon(@NonNull BaseSuggest suggest) {
        return getIcon(suggest) != null;
    }

    @Override
    public boolean shouldHideIcon(@NonNull BaseSuggest suggest) {
        return this.customProvider != null && this.customProvider.shouldHideIcon(suggest);
    }
}
