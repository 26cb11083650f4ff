/*
 * Tags intents as coming from this library and copies the widget type extra from a source bundle
 * onto an intent.
 */
package ru.yandex.searchlib.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchLibIntentHelper {

    public static void markAsSearchLib(@NonNull final Intent intent) {
        intent.putExtra("EXTRA_FROM_SEARCHLIB", true);
    }

    public static void copyWidgetType(@NonNull final Intent intent, @Nullable final Bundle from) {
        // The value is copied only when the key is present, so a missing source type adds no extra
        // to the intent.
        if (from != null && from.containsKey("searchlib_widget_type")) {
            intent.putExtra(
                    "searchlib_widget_type",
                    from.getString("searchlib_widget_type")
            );
        }
    }
}
