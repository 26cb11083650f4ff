/*
 * Annotation kept only at source level, with no elements, dropped during compilation.
 */
package ru.yandex.searchlib.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchUiEvents$TextSearchElement {
}
