/*
 * Lets callers set the text for the first-line suggest.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.Nullable;

public interface FirstLineSuggestHolder {

    void setSuggestText(@Nullable final String text);
}
