/*
 * Reads and writes one Boolean preference under a fixed key, returning defaultValue when the key
 * is absent. save does the same write but can be called without going through the property
 * delegate.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class BooleanPrefsDelegate(private val defaultValue: Boolean, name: String) : PrefsDelegate<Boolean>(name) {

    override fun write(preferences: SharedPreferences, key: String, value: Boolean) {
        save(preferences, key, value)
    }

    override fun read(preferences: SharedPreferences, key: String): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun save(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
