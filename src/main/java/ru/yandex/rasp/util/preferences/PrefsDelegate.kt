/*
 * Provides property delegates that tie a Kotlin property on a SharedPreferencesHolder to one
 * preferences key. getValue and setValue fetch the holder's sharedPreferences on every access and
 * forward to the typed read and write that each subclass supplies, so the delegate caches nothing.
 * The extension functions are factories, so a holder can declare, for example, val x by
 * intPrefs("k").
 */
@file:JvmName("PrefsDelegateKt")

package ru.yandex.rasp.util.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The stored key is the constructor argument, not the property name, so renaming a property keeps
 * its saved data.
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

fun SharedPreferencesHolder.booleanPrefs(
    name: String,
    defValue: Boolean = false
): BooleanPrefsDelegate = BooleanPrefsDelegate(defValue, name)


fun SharedPreferencesHolder.doublePrefs(
    name: String,
    defValue: Double
): DoublePrefsDelegate = DoublePrefsDelegate(defValue, name)

fun SharedPreferencesHolder.intPrefs(
    name: String,
    defValue: Int = -1
): IntPrefsDelegate = IntPrefsDelegate(defValue, name)


fun SharedPreferencesHolder.longPrefs(
    name: String,
    defValue: Long = -1L
): LongPrefsDelegate = LongPrefsDelegate(defValue, name)

fun SharedPreferencesHolder.stringPrefs(
    name: String,
    defValue: String? = ""
): StringPrefsDelegate = StringPrefsDelegate(defValue, name)

fun SharedPreferencesHolder.stringSetNullablePrefs(
    name: String,
    defValue: Set<String>?
): StringSetNullablePrefsDelegate = StringSetNullablePrefsDelegate(defValue, name)
