/*
 * Stores a nullable set of strings under a fixed key, and reads fall back to defaultValue. Android
 * requires that callers not modify the set that read returns.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class StringSetNullablePrefsDelegate(private val defaultValue: Set<String>?, name: String) : PrefsDelegate<Set<String>?>(name) {

    override fun read(preferences: SharedPreferences, key: String): Set<String>? {
        return preferences.getStringSet(key, defaultValue)
    }

    override fun write(preferences: SharedPreferences, key: String, value: Set<String>?) {
        val prefsEditor = preferences.edit()
        prefsEditor.putStringSet(key, value).apply()
    }
}
