/*
 * String-set preference delegate over AbstractPreferenceProperty. It reads with getStringSet and
 * writes with putStringSet in a new editor, finished by commit() or apply() depending on the flag.
 */
package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences

public class SetPreferenceProperty(
        sharedPreferences: SharedPreferences,
        defaultValue: Set<String>,
        name: String?,
        commit: Boolean,
        ignoreCache: Boolean
) : AbstractPreferenceProperty<Set<String>>(sharedPreferences, defaultValue, name, commit, ignoreCache) {

    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Set<String>): Set<String> {
        // The elvis operator guards the nullable platform return, so this method always yields a
        // non-null Set.
        return preferences.getStringSet(name, defaultValue) ?: defaultValue
    }

    override fun writeValue(preferences: SharedPreferences, name: String, value: Set<String>, commit: Boolean) {
        preferences.edit().apply {
            // The set passed here becomes the cached value in AbstractPreferenceProperty as well.
            putStringSet(name, value)
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }
}
