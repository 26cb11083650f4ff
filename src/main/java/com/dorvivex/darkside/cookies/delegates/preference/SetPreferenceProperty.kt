/*
 * String set preference delegate that, unlike the other typed delegates, reads and writes inline
 * rather than through extension helpers.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences

internal class SetPreferenceProperty(
    sharedPreferences: SharedPreferences,
    defaultValue: Set<String>,
    name: String?,
    commit: Boolean
) : AbstractPreferenceProperty<Set<String>>(
    sharedPreferences, defaultValue, name, commit
) {
    override fun readValue(
        preferences: SharedPreferences,
        name: String,
        defaultValue: Set<String>
    ): Set<String> = preferences.getStringSet(name, defaultValue) ?: defaultValue

    override fun writeValue(
        preferences: SharedPreferences,
        name: String,
        value: Set<String>,
        commit: Boolean
    ) {
        val editor = preferences.edit()
        editor.putStringSet(name, value)
        // commit blocks until the write is done, while apply does not.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
