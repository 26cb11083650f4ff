/*
 * Delegate that stores any value as a String preference, using the reader function to convert on
 * read and the writer function to convert on write. getValue returns the cached object unless
 * ignoreCache is set or the cache is null. Otherwise it reads the string, converts it, caches the
 * result and falls back to defaultValue if nothing was stored. setValue updates the cache first,
 * then writes the converted string, or removes the key for null. The cast to T is unchecked.
 */
package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class StringPreferenceProperty<T>(
        private val preferences: SharedPreferences,
        private val defaultValue: Any?,
        private val preferenceName: String?,
        private val commit: Boolean,
        private val ignoreCache: Boolean,
        private val reader: (String) -> Any?,
        private val writer: (Any) -> String
) : ReadWriteProperty<Any?, T> {
    /**
     * Holds the converted object, not the raw string; null means not read yet or absent.
     */
    private var cachedValue: Any? = null

    private fun readString(name: String): Any? {
        val preference = preferences.getString(name, null)
        return preference ?.let { reader.invoke(it) }
    }

    private fun writeString(name: String, value: Any?) {
        preferences.edit().apply {
            if (value != null) {
                putString(name, writer(value))
            } else {
                // Removing the key means a later read yields defaultValue.
                remove(name)
            }
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        var result = cachedValue
        if (ignoreCache) {
            result = null
        }
        if (result == null) {
            result = readString(preferenceName ?: property.name)
            // defaultValue is never cached, so an absent key is read again on every get.
            cachedValue = result
            if (result == null) {
                result = defaultValue
            }
        }
        return result as T
    }

    public override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cachedValue = value
        writeString(
                preferenceName ?: property.name,
                value
        )
    }
}
