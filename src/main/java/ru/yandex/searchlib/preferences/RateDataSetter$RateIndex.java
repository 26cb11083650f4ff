/*
 * Source-only annotation whose IntRange meta-annotation lets lint accept only 0 or 1 for annotated
 * integers.
 */
package ru.yandex.searchlib.preferences;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntRange(from = 0, to = 1)
@Retention(RetentionPolicy.SOURCE)
public @interface RateDataSetter$RateIndex {
}
