/*
 * Empty annotation kept only in source, with no constants or members.
 */
package com.yandex.suggest.features;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OmniboxFeatures$AliceHideStrategy {
}
