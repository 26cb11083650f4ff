/*
 * Int constants kept only in source for the text placeholder setting: OFF is 1, ON is 2.
 */
package com.yandex.suggest.features;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OmniboxFeatures$TextPlaceholder {
    int OFF = 1;
    int ON = 2;
}
