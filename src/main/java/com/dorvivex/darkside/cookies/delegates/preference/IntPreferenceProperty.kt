/*
 * Int preference delegate built on the cached base class, reading with getInt and writing one key
 * per edit.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences

internal class IntPreferenceProperty(
    sharedPreferences: SharedPreferences,
    defaultValue: Int,
    name: String?,
    commit: Boolean
) : AbstractPreferenceProperty<Int>(sharedPreferences, defaultValue, name, commit) {
    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Int): Int =
        preferences.readInt(name, defaultValue)

    override fun writeValue(
        preferences: SharedPreferences,
        name: String,
        value: Int,
        commit: Boolean
    ) = preferences.writeInt(name, value, commit)

    /**
     * Returns defaultValue when the key is absent, and zero is cached like any other value.
     */
    fun SharedPreferences.readInt(name: String, defaultValue: Int): Int {
        return getInt(name, defaultValue)
    }

    fun SharedPreferences.writeInt(name: String, value: Int, commit: Boolean) {
        val editor = edit()
        editor.putInt(name, value)
        // The flag chooses between a blocking commit, whose success result is dropped, and an
        // asynchronous apply.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
