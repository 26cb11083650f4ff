/*
 * Annotation with no members, kept only in source and dropped at compile time.
 */
package ru.yandex.searchlib.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Notification$Style {
}
