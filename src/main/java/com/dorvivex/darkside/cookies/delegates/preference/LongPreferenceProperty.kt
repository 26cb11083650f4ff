/*
 * Long preference delegate built on the cached base class, where each write opens a new editor
 * holding just this key.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences

internal class LongPreferenceProperty(
    sharedPreferences: SharedPreferences,
    defaultValue: Long,
    name: String?,
    commit: Boolean
) : AbstractPreferenceProperty<Long>(sharedPreferences, defaultValue, name, commit) {
    override fun readValue(preferences: SharedPreferences, name: String, defaultValue: Long): Long =
        preferences.readLong(name, defaultValue)

    override fun writeValue(
        preferences: SharedPreferences,
        name: String,
        value: Long,
        commit: Boolean
    ) = preferences.writeLong(name, value, commit)

    /**
     * A missing key gives defaultValue, which the base class then caches until the next write.
     */
    fun SharedPreferences.readLong(name: String, defaultValue: Long): Long {
        return getLong(name, defaultValue)
    }

    fun SharedPreferences.writeLong(name: String, value: Long, commit: Boolean) {
        val editor = edit()
        editor.putLong(name, value)
        // Uses a synchronous commit when requested, otherwise apply, which returns at once and
        // writes later.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
