/*
 * Base delegate that binds a property to one SharedPreferences key and caches its value in memory.
 * Subclasses supply the typed readValue and writeValue, while getValue and setValue choose the key
 * and keep the cache.
 */
package com.dorvivex.darkside.cookies.delegates.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class AbstractPreferenceProperty<T>(
    sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    name: String?,
    private val commit: Boolean
) : ReadWriteProperty<Any?, T> {
    private val preferences = sharedPreferences
    private val key: String? = name
    private var cachedValue: T? = null

    abstract fun readValue(preferences: SharedPreferences, name: String, defaultValue: T): T
    abstract fun writeValue(preferences: SharedPreferences, name: String, value: T, commit: Boolean)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Storage is read only while the cache is null, so later changes made to the same key
        // elsewhere are not seen. A null name falls back to the property name.
        return cachedValue ?: readValue(preferences, key ?: property.name, defaultValue).also {
            cachedValue = it
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cachedValue = value
        writeValue(preferences, key ?: property.name, value, commit)
    }
}
