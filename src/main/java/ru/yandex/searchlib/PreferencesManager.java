/*
 * Stores two user switches as booleans in the preferences inherited from the base manager: saving
 * search history and including installed apps in search. Both read as true until they are set.
 */
package ru.yandex.searchlib;

import android.content.Context;

import androidx.annotation.NonNull;

import ru.yandex.common.clid.SyncPreferencesStrategy;

public class PreferencesManager extends BasePreferencesManager {

    public PreferencesManager(@NonNull final Context context,
                              @NonNull final SyncPreferencesStrategy syncPreferencesStrategy) {
        super(context, syncPreferencesStrategy);
    }

    public boolean isSaveSearchHistory() {
        // Each getter and setter pair shares one key string, so renaming only one side would split
        // reads from writes.
        return getBoolean("save-search-history", true);
    }

    public void setSaveSearchHistory(final boolean flag) {
        putBoolean("save-search-history", flag);
    }

    public boolean isSearchForApps() {
        return getBoolean("search-for-apps", true);
    }

    public void setSearchForApps(final boolean flag) {
        putBoolean("search-for-apps", flag);
    }

}
