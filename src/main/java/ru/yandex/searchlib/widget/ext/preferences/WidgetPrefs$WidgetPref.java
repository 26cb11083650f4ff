/*
 * Source-retention annotation with no members, removed from bytecode by the compiler.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WidgetPrefs$WidgetPref {
}
