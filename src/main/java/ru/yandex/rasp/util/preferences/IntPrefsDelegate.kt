/*
 * Reads and writes one Int preference under a fixed key, and an absent key yields defaultValue.
 * save uses apply, which updates memory at once and writes to disk asynchronously.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class IntPrefsDelegate(private val defaultValue: Int, name: String) : PrefsDelegate<Int>(name) {

    override fun write(preferences: SharedPreferences, key: String, value: Int) {
        save(preferences, key, value)
    }

    override fun read(preferences: SharedPreferences, key: String): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun save(preferences: SharedPreferences, key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
