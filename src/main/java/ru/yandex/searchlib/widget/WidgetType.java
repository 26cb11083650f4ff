/*
 * Maps a widget provider class to a string type id by its fully qualified name.
 */
package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetType {

    public static final String TYPE_EXT_4_2 = "widget_4x2";

    public static final String TYPE_EXT_EXPRESS_WEATHER = "widget_weather";

    public static final String TYPE_EXT_4_1 = "widget_4x1";

    @NonNull
    public static String getTypeId(@Nullable Class<? extends AppWidgetProvider> widgetClass) {
        if (widgetClass == null) {
            return TYPE_EXT_4_2;
        }

        // The match is on the exact name string, so renaming or moving either class sends it to
        // the default. A null or unknown class gets "widget_4x2", and WidgetExtWeather gets
        // "widget_weather".
        switch (widgetClass.getName()) {
            case "ru.yandex.searchlib.widget.ext.WidgetExtSearchLine":
                return TYPE_EXT_4_1;
            case "ru.yandex.searchlib.widget.ext.WidgetExtWeather":
                return TYPE_EXT_EXPRESS_WEATHER;
            default:
                return TYPE_EXT_4_2;
        }
    }
}
