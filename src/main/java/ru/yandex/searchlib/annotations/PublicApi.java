package ru.yandex.searchlib.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that host applications use directly.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
