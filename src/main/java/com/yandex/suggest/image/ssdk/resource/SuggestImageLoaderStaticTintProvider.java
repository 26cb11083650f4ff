/*
 * Supplies the tint color for static suggest icons and reads it from the theme only when the style
 * resource reported by the provider changes. getColor asks the provider for the current style on
 * every call and compares it with the one last used. updateColor reads the richviewIconColor
 * attribute and records both values.
 */
package com.yandex.suggest.image.ssdk.resource;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.yandex.suggest.helpers.Provider;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.ThemeAttrsRetriever;

/**
 * An optimization class, it helps to avoid extra work on obtaining a TypedArray each time when color is needed.
 */
class SuggestImageLoaderStaticTintProvider {
    @NonNull
    private final Context context;
    @NonNull
    private final Provider<Integer> colorProvider;

    @StyleRes
    private int styleRes = -1;
    @ColorInt
    private int color = -1;

    SuggestImageLoaderStaticTintProvider(@NonNull final Context context,
                                         @NonNull final Provider<Integer> styleDefAttrResProvider) {
        this.context = context;
        this.colorProvider = styleDefAttrResProvider;
    }

    private void updateColor(@StyleRes final int styleDefAttrRes) {
        final ThemeAttrsRetriever themeAttrsRetriever = ThemeAttrsRetriever.create(context, styleDefAttrRes);
        this.color = themeAttrsRetriever.getColor(R.styleable.SuggestRichviewStyle_richviewIconColor, -1);
        // styleRes is recorded only after the color has been read, so the stored style and color
        // stay a matching pair.
        this.styleRes = styleDefAttrRes;
    }

    @ColorInt
    int getColor() {
        final int styleRes = this.colorProvider.get();
        // Example: the provider returns a style A other than -1, so the color is read. Later calls
        // with A reuse that color, and a switch to style B triggers one new read.
        if (styleRes != this.styleRes) {
            updateColor(styleRes);
        }
        return this.color;
    }
}
