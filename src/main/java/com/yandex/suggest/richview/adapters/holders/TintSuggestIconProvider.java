/*
 * Base for providers that return either a special icon, left untouched, or a type-based icon
 * tinted with the richviewIconColor of the last theme seen. Subclasses supply both kinds, and a
 * special icon wins. The themed getIcon caches the theme id and reads the colour only when the id
 * changes. It then runs the plain getIcon, which reuses that colour, so plain calls depend on the
 * most recent themed call.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yandex.suggest.adapter.SuggestThemeIconProvider;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.richview.R;

public abstract class TintSuggestIconProvider implements SuggestThemeIconProvider {
    @NonNull
    protected final Context context;
    @StyleRes
    private int themeAttr = -1;
    @ColorInt
    private int tintColor = -1;
    private boolean hasTintColor = false;

    public TintSuggestIconProvider(@NonNull Context context) {
        // Keeps the application context rather than the one passed in; resources and styled
        // attributes are read through it.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public Drawable getIcon(@NonNull BaseSuggest suggest) {
        Drawable drawable = getSpecialIcon(suggest);

        if (drawable == null) {
            drawable = getSuggestIcon(suggest);
            if (drawable != null) {
                if (this.hasTintColor) {
                    DrawableCompat.setTint(drawable, this.tintColor);
                } else {
                    // Until a theme with richviewIconColor has been seen, there is no tint and
                    // type-based icons are dropped. This means plain getIcon alone yields only
                    // special icons.
                    drawable = null;
                }
            }
        }

        return drawable;
    }

    @Nullable
    @Override
    public Drawable getIcon(@NonNull BaseSuggest suggest, int theme) {
        // Repeated calls with the same theme read the attributes only once; switching themes
        // re-reads the colour and hasTintColor together.
        if (this.themeAttr != theme) {
            this.themeAttr = theme;
            this.tintColor = readTintColor(theme);
        }

        return getIcon(suggest);
    }

    @Override
    public boolean hasIcon(@NonNull BaseSuggest suggest) {
        return getIcon(suggest) != null;
    }

    @Nullable
    protected abstract Drawable getSuggestIcon(@NonNull BaseSuggest suggest);

    @Nullable
    protected abstract Drawable getSpecialIcon(@NonNull BaseSuggest suggest);

    @ColorInt
    private int readTintColor(int theme) {
        int tint;
        final TypedArray typedArray = this.context.obtainStyledAttributes(theme, R.styleable.SuggestRichviewColorScheme);
        // A theme without richviewIconColor yields no tint, which leaves type-based icons hidden.
        this.hasTintColor = typedArray.hasValue(R.styleable.SuggestRichviewColorScheme_richviewIconColor);
        // -1 is also opaque white in ARGB, so hasTintColor, not this value, tells a missing
        // attribute from a real white tint.
        tint = typedArray.getColor(R.styleable.SuggestRichviewColorScheme_richviewIconColor, -1);
        typedArray.recycle();
        return tint;
    }
}
