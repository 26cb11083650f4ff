/*
 * Memberless annotation with source retention, so it is discarded by the compiler.
 */
package ru.yandex.searchlib.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchUiEvents$ApplicationLaunchIntent {
}
