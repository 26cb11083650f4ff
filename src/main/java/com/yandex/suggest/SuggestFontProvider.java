package com.yandex.suggest;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Отдаёт шрифты, которые используются для показа саджестов
 */
public interface SuggestFontProvider {
    /**
     * Null object whose getters both return null, so callers can pass EMPTY where no custom fonts
     * are given instead of a null provider.
     */
    @NonNull
    SuggestFontProvider EMPTY = new SuggestFontProvider() {
        @Nullable
        @Override
        public Typeface getRegularTypeface() {
            return null;
        }

        @Nullable
        @Override
        public Typeface getBoldTypeface() {
            return null;
        }
    };

    /**
     * @return обычный шрифт или null
     */
    @Nullable
    Typeface getRegularTypeface();

    /**
     * @return bold шрифт или null
     */
    @Nullable
    Typeface getBoldTypeface();
}
