/*
 * Source-only marker for methods; the compiler discards it, so nothing can read it at runtime.
 */
package com.yandex.alicekit.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.SOURCE)
@Target(value={ElementType.METHOD})
public @interface RequiredForSearchApp {
}
