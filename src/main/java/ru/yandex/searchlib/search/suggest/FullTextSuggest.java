/*
 * Instant suggest with a count; subtitle and suffix start out null, and only the three-argument
 * constructor sets text, so the two-argument form leaves it null.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

public class FullTextSuggest extends InstantSuggest {
    private final int count;

    public FullTextSuggest(@NonNull String title, int count) {
        super(title, null, null);
        this.count = count;
    }

    public FullTextSuggest(@NonNull String title, @NonNull String text, int count) {
        super(title, null, null);
        this.count = count;
        setText(text);
    }

    public int getCount() {
        return count;
    }
}
