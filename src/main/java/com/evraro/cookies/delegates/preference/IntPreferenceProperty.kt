/*
 * Int preference delegate, with caching and key selection inherited from
 * AbstractPreferenceProperty. Values are read with getInt, falling back to the supplied default
 * when the key is missing. Each write opens an editor, puts the int, then commits or applies.
 */
package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences

public class IntPreferenceProperty(
        sharedPreferences: SharedPreferences,
        defaultValue: Int,
        name: String?,
        commit: Boolean,
        ignoreCache: Boolean
) : AbstractPreferenceProperty<Int>(sharedPreferences, defaultValue, name, commit, ignoreCache) {
    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Int): Int {
        return preferences.getInt(name, defaultValue)
    }

    override fun writeValue(preferences: SharedPreferences, name: String, value: Int, commit: Boolean) {
        preferences.edit().apply {
            putInt(name, value)
            // The commit flag picks the synchronous commit() over the asynchronous apply().
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }
}
