/*
 * Marker annotation with source retention, so compiled code keeps no trace of it.
 */
package ru.yandex.common.clid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchLibType$Type {
}
