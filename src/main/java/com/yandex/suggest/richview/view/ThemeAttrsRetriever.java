/*
 * Reads colors from one style resource through the richview styleable attribute set. Each getColor
 * call resolves the style anew and recycles the TypedArray before returning, so nothing is held
 * between calls. Construction goes only through create, which fixes the attribute array to
 * SuggestRichviewStyle.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import com.yandex.suggest.richview.R;

public class ThemeAttrsRetriever {

    @NonNull
    private final Context context;

    @StyleRes
    private final int styleRes;

    @NonNull
    @StyleableRes
    private final int[] attrs;

    private ThemeAttrsRetriever(@NonNull final Context context,
                                @StyleRes final int styleRes,
                                @NonNull @StyleableRes final int[] attrs) {
        this.context = context;
        this.styleRes = styleRes;
        this.attrs = attrs;
    }

    @NonNull
    public static ThemeAttrsRetriever create(@NonNull final Context context,
                                             @StyleRes final int styleRes) {
        return new ThemeAttrsRetriever(context, styleRes, R.styleable.SuggestRichviewStyle);
    }

    @ColorInt
    public int getColor(@StyleableRes final int index, @ColorInt final int defColor) {
        TypedArray a = context.obtainStyledAttributes(styleRes, attrs);
        try {
            return a.getColor(index, defColor);
        } finally {
            // Recycling in finally returns the array to the framework even when getColor throws.
            a.recycle();
        }
    }


}
