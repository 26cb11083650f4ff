/*
 * Stores any T as a single string preference, converting with reader on load and writer on save.
 * It repeats the base class's key and cache logic, but a missing or unreadable value falls back to
 * defaultValue and a null write removes the key.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreferenceProperty<T>(
    sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    name: String?,
    private val commit: Boolean,
    private val reader: (String) -> T?,
    private val writer: (T) -> String?
) : ReadWriteProperty<Any?, T> {
    private val preferences = sharedPreferences
    private val key: String? = name
    private var cachedValue: T? = null

    private fun readString(name: String): T? {
        return preferences.getString(name, null)?.let {
            reader(it)
        }
    }

    private fun writeString(name: String, value: T?) {
        val editor = preferences.edit()
        if (value != null) {
            editor.putString(name, writer(value))
        } else {
            editor.remove(name)
        }
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // If nothing is stored or reader returns null, the cache stays null and each get reads
        // storage again.
        return cachedValue ?: readString(key ?: property.name).also {
            cachedValue = it
        } ?: defaultValue
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cachedValue = value
        writeString(key ?: property.name, value)
    }
}
