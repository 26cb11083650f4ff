/*
 * Empty marker annotation kept only in source, so the compiler discards it.
 */
package com.yandex.suggest.analitics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SuggestEventName$EventName {
}
