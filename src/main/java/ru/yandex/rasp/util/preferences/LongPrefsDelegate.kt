/*
 * Long counterpart of the Int delegate. Reads fall back to defaultValue when the key is missing,
 * and save commits with apply, so the disk write happens in the background.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class LongPrefsDelegate(private val defaultValue: Long, name: String) : PrefsDelegate<Long>(name) {

    override fun write(preferences: SharedPreferences, key: String, value: Long) {
        save(preferences, key, value)
    }

    override fun read(preferences: SharedPreferences, key: String): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun save(preferences: SharedPreferences, key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
