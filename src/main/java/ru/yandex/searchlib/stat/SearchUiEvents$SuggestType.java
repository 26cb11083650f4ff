/*
 * Source-retained annotation declaring no elements; invisible to reflection at runtime.
 */
package ru.yandex.searchlib.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchUiEvents$SuggestType {
}
