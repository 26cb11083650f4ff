package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The key is fixed at construction and the property name is ignored, so properties given the same
 * key share one stored value.
 */
abstract class PrefsDelegate<T>(private val key: String) : ReadWriteProperty<SharedPreferencesHolder, T> {

    override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): T {
        return read(thisRef.sharedPreferences, key)
    }

    override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: T) {
        write(thisRef.sharedPreferences, key, value)
    }

    abstract fun read(preferences: SharedPreferences, key: String): T

    abstract fun write(preferences: SharedPreferences, key: String, value: T)
}
