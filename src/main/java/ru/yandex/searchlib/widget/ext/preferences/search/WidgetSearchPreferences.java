/*
 * Keeps two widget search toggles, whether apps are searched and whether search history is saved,
 * as booleans in one private shared-preferences file. The setters write with apply and the getters
 * read with a default of true, so a flag that was never set reads as enabled.
 */
package ru.yandex.searchlib.widget.ext.preferences.search;

import android.content.Context;

import androidx.annotation.NonNull;

public class WidgetSearchPreferences {

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * isSearchForApps call right after sees the new value.
     */
    public static void setSearchForApps(@NonNull final Context context, final boolean searchForApps) {
        context.getSharedPreferences("widget_search_preferences",
                Context.MODE_PRIVATE)
                .edit()
                .putBoolean("search_for_apps", searchForApps)
                .apply();
    }

    public static boolean isSearchForApps(@NonNull final Context context) {
        return context.getSharedPreferences("widget_search_preferences",
                Context.MODE_PRIVATE)
                .getBoolean("search_for_apps", true);
    }

    public static void setSaveSearchHistory(@NonNull final Context context, final boolean saveHistory) {
        context.getSharedPreferences("widget_search_preferences",
                Context.MODE_PRIVATE)
                .edit()
                .putBoolean("save_search_history", saveHistory)
                .apply();
    }

    public static boolean isSaveSearchHistory(@NonNull final Context context) {
        return context.getSharedPreferences("widget_search_preferences",
                Context.MODE_PRIVATE)
                .getBoolean("save_search_history", true);
    }

}
