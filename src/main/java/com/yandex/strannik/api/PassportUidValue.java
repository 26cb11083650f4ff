/*
 * Source-only lint annotation marking long values that must be at least 1.
 */
package com.yandex.strannik.api;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 1)
public @interface PassportUidValue {
}
