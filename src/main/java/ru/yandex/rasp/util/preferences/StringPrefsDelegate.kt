/*
 * Stores a nullable String under a fixed key, and reads return defaultValue when the key is
 * absent. Writing null removes the key.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class StringPrefsDelegate(private val defaultValue: String?, name: String) : PrefsDelegate<String?>(name) {

    override fun read(preferences: SharedPreferences, key: String): String? =
        preferences.getString(key, defaultValue)

    override fun write(preferences: SharedPreferences, key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
