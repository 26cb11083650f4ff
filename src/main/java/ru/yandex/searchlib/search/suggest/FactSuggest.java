/*
 * Full-text suggest with a fixed count of 4 and a suffix; its text stays null.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

public class FactSuggest extends FullTextSuggest {
    public FactSuggest(@NonNull String title, @NonNull String suffix) {
        super(title, 4);
        setSuffix(suffix);
    }
}
