/*
 * Boolean preference delegate that reads with getBoolean and writes through an editor, relying on
 * the base class for key choice and caching.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences

internal class BooleanPreferenceProperty(
    sharedPreferences: SharedPreferences,
    defaultValue: Boolean,
    name: String?,
    commit: Boolean
) : AbstractPreferenceProperty<Boolean>(
    sharedPreferences, defaultValue, name, commit
) {
    override fun readValue(
        preferences: SharedPreferences,
        name: String,
        defaultValue: Boolean
    ): Boolean = preferences.readBoolean(name, defaultValue)

    override fun writeValue(
        preferences: SharedPreferences,
        name: String,
        value: Boolean,
        commit: Boolean
    ) = preferences.writeBoolean(name, value, commit)

    /**
     * A missing key yields defaultValue, and because false is non-null it is cached just like
     * true.
     */
    fun SharedPreferences.readBoolean(name: String, defaultValue: Boolean): Boolean {
        return getBoolean(name, defaultValue)
    }

    fun SharedPreferences.writeBoolean(name: String, value: Boolean, commit: Boolean) {
        val editor = edit()
        editor.putBoolean(name, value)
        // commit writes to disk before returning and its result is ignored; apply updates memory
        // at once and writes in the background.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
