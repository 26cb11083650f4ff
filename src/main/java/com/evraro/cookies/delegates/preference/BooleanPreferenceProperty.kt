/*
 * Boolean preference delegate for AbstractPreferenceProperty, which handles caching and the key
 * choice. Reads use getBoolean, and writes go through a fresh editor that either commits or
 * applies.
 */
package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences

public class BooleanPreferenceProperty(
        sharedPreferences: SharedPreferences,
        defaultValue: Boolean,
        name: String?,
        commit: Boolean,
        ignoreCache: Boolean
) : AbstractPreferenceProperty<Boolean>(sharedPreferences, defaultValue, name, commit, ignoreCache) {
    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Boolean): Boolean {
        // When the key is absent, getBoolean returns defaultValue.
        return preferences.getBoolean(name, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, name: String, value: Boolean, commit: Boolean) {
        preferences.edit().apply {
            putBoolean(name, value)
            // With commit true, the write blocks until it reaches disk; otherwise apply() updates
            // memory at once and writes to disk in the background.
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }
}
