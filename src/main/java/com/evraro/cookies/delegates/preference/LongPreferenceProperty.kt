/*
 * Long preference delegate built on AbstractPreferenceProperty. getLong supplies the stored value,
 * or the default when the key is missing. writeValue puts the long in a new editor and finishes
 * with commit() or apply().
 */
package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences

public class LongPreferenceProperty(
        sharedPreferences: SharedPreferences,
        defaultValue: Long,
        name: String?,
        commit: Boolean,
        ignoreCache: Boolean
) : AbstractPreferenceProperty<Long>(sharedPreferences, defaultValue, name, commit, ignoreCache) {
    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Long): Long {
        return preferences.getLong(name, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, name: String, value: Long, commit: Boolean) {
        preferences.edit().apply {
            putLong(name, value)
            // commit() waits for the disk write to finish, while apply() returns immediately.
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }
}
