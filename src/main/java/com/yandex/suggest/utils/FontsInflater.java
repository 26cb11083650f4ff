/*
 * Wraps a LayoutInflater so that every view it inflates gets the provider's typefaces. inflate
 * delegates to the wrapped inflater, then walks the resulting tree and sets the bold or regular
 * typeface on each TextView according to the bold bit of its current typeface. cloneInContext
 * builds a new wrapper around the new context's default inflater with the same provider, so
 * inflaters derived from this one keep the font handling.
 */
package com.yandex.suggest.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestFontProvider;

public class FontsInflater extends LayoutInflater {

    @NonNull
    private final LayoutInflater baseInflater;

    @NonNull
    private final SuggestFontProvider fontProvider;

    private FontsInflater(@NonNull final LayoutInflater inflater,
                          @NonNull final SuggestFontProvider provider) {
        // The superclass gets the wrapped inflater's context, so getContext() matches it.
        super(inflater.getContext());
        baseInflater = inflater;
        fontProvider = provider;
    }

    @NonNull
    public static LayoutInflater wrap(@NonNull final LayoutInflater inflater,
                                      @NonNull final SuggestFontProvider provider) {
        return new FontsInflater(inflater, provider);
    }

    @NonNull
    public static LayoutInflater from(@NonNull final Context context,
                                      @NonNull final SuggestFontProvider provider) {
        return wrap(LayoutInflater.from(context), provider);
    }

    /**
     * Works with any inflater, not only this wrapper. When attachTo is true and a root is given,
     * inflate returns the root, so fonts are applied to the root's other children as well.
     */
    @NonNull
    public static View inflateWithFonts(@NonNull final LayoutInflater self,
                                        @NonNull final SuggestFontProvider provider,
                                        @LayoutRes final int resId,
                                        @Nullable final ViewGroup root,
                                        final boolean attachTo) {
        final View view = self.inflate(resId, root, attachTo);
        applyFonts(view, provider);
        return view;
    }

    private static void applyFonts(@Nullable final View view,
                                   @NonNull final SuggestFontProvider provider) {
        // Groups are recursed into; views that are neither groups nor TextViews are left as they
        // are.
        if (view instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) view;

            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                applyFonts(parent.getChildAt(i), provider);
            }
        } else if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            final Typeface old = textView.getTypeface();

            // A missing typeface counts as regular; bold-italic has the bold bit set and so gets
            // the bold typeface.
            final boolean isBold = old != null && (old.getStyle() & Typeface.BOLD) == Typeface.BOLD;
            final Typeface font = isBold ? provider.getBoldTypeface() : provider.getRegularTypeface();

            // A null from the provider leaves the view's typeface unchanged.
            if (font != null) {
                textView.setTypeface(font);
            }
        }
    }

    @Override
    @NonNull
    public LayoutInflater cloneInContext(@NonNull Context newContext) {
        return from(newContext, fontProvider);
    }

    @NonNull
    @Override
    public View inflate(@LayoutRes final int resId,
                        @Nullable final ViewGroup root,
                        final boolean attachTo) {
        // Inflation goes through baseInflater rather than super, so the wrapped inflater does the
        // real work.
        return inflateWithFonts(baseInflater, fontProvider, resId, root, attachTo);
    }
}
