/*
 * An annotation without members, kept only in source and absent at runtime.
 */
package com.yandex.imagesearch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Unscoped {
}
