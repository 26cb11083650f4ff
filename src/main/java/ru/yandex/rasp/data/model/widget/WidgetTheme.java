/*
 * Lists the widget color themes and maps a stored name back to one.
 */
package ru.yandex.rasp.data.model.widget;

import androidx.annotation.NonNull;

import timber.log.Timber;

public enum WidgetTheme {
    LIGHT, DARK;

    @NonNull
    public static WidgetTheme getWidgetTheme(@NonNull String themeName, @NonNull WidgetTheme defaultTheme) {
        // valueOf is case-sensitive, so "light" is logged and yields defaultTheme rather than
        // LIGHT.
        try {
            return valueOf(themeName);
        } catch (IllegalArgumentException e) {
            Timber.i(e, "%s is not a WidgetTheme constant", themeName);
            return defaultTheme;
        }
    }

}
