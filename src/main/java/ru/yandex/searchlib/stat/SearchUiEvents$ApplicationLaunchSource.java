/*
 * Annotation without members, retained in source only and absent at runtime.
 */
package ru.yandex.searchlib.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchUiEvents$ApplicationLaunchSource {
}
