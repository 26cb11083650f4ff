/*
 * Source-only marker for methods, constructors and types; it is discarded at compile time and has
 * no members.
 */
package com.yandex.alicekit.core.artist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.SOURCE)
@Target(value={ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface CalledOnEachFrame {
}
