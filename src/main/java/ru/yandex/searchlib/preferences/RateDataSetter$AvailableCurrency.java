/*
 * Source-only annotation with no members; it never reaches compiled class files.
 */
package ru.yandex.searchlib.preferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RateDataSetter$AvailableCurrency {
}
