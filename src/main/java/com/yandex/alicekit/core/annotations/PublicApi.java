/*
 * Type-level marker annotation kept in class files but not visible through reflection at runtime.
 */
package com.yandex.alicekit.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.CLASS)
@Target(value={ElementType.TYPE})
public @interface PublicApi {
}
