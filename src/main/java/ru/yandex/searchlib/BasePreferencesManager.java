/*
 * Stores named settings in the shared default_common_preferences file, prefixing each name with
 * two underscores, and caches written values. putBoolean updates both the file and the cache, and
 * the getters return a cached value before reading the file. remove clears a key from both.
 * release asks CommonPreferences to sync under the PREFERENCES_MANAGER tag.
 */
package ru.yandex.searchlib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.common.clid.CommonPreferences;
import ru.yandex.common.clid.SyncPreferencesStrategy;
import ru.yandex.searchlib.util.Log;

public abstract class BasePreferencesManager {

    @NonNull
    private final Context context;
    @NonNull
    private final CommonPreferences preferences;
    /**
     * Filled by putBoolean and cleared one key at a time by remove. It is never loaded from the
     * file, so reads of keys not written through this instance go to preferences.
     */
    @NonNull
    private final Map<String, Object> cache;

    public BasePreferencesManager(@NonNull final Context context, @NonNull final SyncPreferencesStrategy strategy) {
        this.context = context;
        preferences = new CommonPreferences(context, "default_common_preferences", strategy);
        cache = new HashMap<>();
    }

    @NonNull
    private static String toPrefKey(@NonNull final String name) {
        // A name "theme" becomes the stored key "__theme".
        return "__" + name;
    }

    @NonNull
    public static CommonPreferences getCommonPreferences(@NonNull final Context context) {
        // Static, so it has no cache: it returns a new CommonPreferences over the same file name,
        // using the library's sync strategy.
        return new CommonPreferences(
            context, "default_common_preferences", SearchLibInternalCommon.getSyncPreferencesStrategy());
    }


    /**
     * Checks the file only, not the cache.
     */
    public boolean contains(@NonNull final String name) {
        final String prefKey = toPrefKey(name);
        return preferences.contains(prefKey);
    }

    public synchronized boolean getBoolean(@NonNull final String name, final boolean def) {
        final String prefKey = toPrefKey(name);
        // A cached value wins over both def and any value the file holds.
        if (cache.containsKey(prefKey)) {
            //noinspection ConstantConditions
            return (Boolean) cache.get(prefKey);
        }

        return preferences.getBoolean(prefKey, def);
    }

    @Nullable
    public synchronized String getString(@NonNull final String name) {
        final String prefKey = toPrefKey(name);
        if (cache.containsKey(prefKey)) {
            return (String) cache.get(prefKey);
        }

        return preferences.getString(prefKey, null);
    }

    public synchronized void remove(@NonNull final String name) {
        final String prefKey = toPrefKey(name);
        Log.d("yaSearchWidget", "Setting '" + prefKey + "' to remove");
        // Removing the cache entry makes later getters read the file, which no longer has the key,
        // so getBoolean returns def and getString returns null.
        preferences.edit().remove(prefKey).apply();
        cache.remove(prefKey);
    }


    public synchronized void putBoolean(@NonNull final String name, final boolean value) {
        final String prefKey = toPrefKey(name);
        Log.d("yaSearchWidget","Setting '" + prefKey + "' to value '" + value + "'");
        preferences.edit().putBoolean(prefKey, value).apply();
        cache.put(prefKey, value);
    }

    public void release() {
        preferences.requestSync("PREFERENCES_MANAGER");
    }
}
