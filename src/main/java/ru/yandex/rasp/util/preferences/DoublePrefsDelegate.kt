/*
 * Stores a Double preference as its raw IEEE 754 bits in a Long, because SharedPreferences has no
 * double type.
 */
package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences

class DoublePrefsDelegate(private val defaultValue: Double, name: String) : PrefsDelegate<Double>(name) {

    override fun write(preferences: SharedPreferences, key: String, value: Double) {
        save(preferences, key, value)
    }

    override fun read(preferences: SharedPreferences, key: String): Double {
        // The default is encoded the same way, so an absent key converts back to defaultValue.
        return java.lang.Double.longBitsToDouble(
            preferences.getLong(key, java.lang.Double.doubleToRawLongBits(defaultValue))
        )
    }

    fun save(preferences: SharedPreferences, key: String, value: Double) {
        preferences.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()
    }
}
