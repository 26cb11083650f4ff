package com.evraro.cookies.delegates.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate to work with plain Android SharedPreferences
 */
public abstract class AbstractPreferenceProperty<T> internal constructor(
        private val preferences: SharedPreferences,
        private val defaultValue: T,
        private val preferenceName: String?,
        private val commit: Boolean,
        private val ignoreCache: Boolean
) : ReadWriteProperty<Any?, T> {
    /**
     * Null means nothing is cached, so the next read goes to the preferences.
     */
    private var cachedValue: T? = null

    public override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        @Suppress("NAME_SHADOWING")
        var cachedValue = cachedValue
        // With ignoreCache every read goes to the preferences, so writes made through other
        // delegates or editors are seen.
        if (ignoreCache) {
            cachedValue = null
        }
        // A cached null counts as absent, so a null value is read again on every access.
        if (cachedValue == null) {
            // Without an explicit preferenceName, the Kotlin property name is the key.
            cachedValue = readValue(
                    preferences,
                    preferenceName ?: property.name,
                    defaultValue
            )
            this.cachedValue = cachedValue
        }
        @Suppress("UNCHECKED_CAST")
        return cachedValue as T
    }

    public override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The cache is updated before the write, so later reads return value without reading the
        // preferences.
        cachedValue = value
        writeValue(
                preferences,
                preferenceName ?: property.name,
                value,
                commit
        )
    }

    /**
     * Reads the preference from the provided [SharedPreferences]
     *
     * @param preferences The preferences to read from
     * @param name  The name of the preference to read
     * @param defaultValue The default value that is returned if the preference does not exist
     * @return The value to be used when the preference described by the [name] does not exist
     * If the value has been written before it should be read from [preferences] otherwise [defaultValue]
     * should be returned
     */
    public abstract fun readValue(preferences: SharedPreferences, name: String, defaultValue: T): T

    /**
     * Writes a preference to the provided [SharedPreferences]
     *
     * @param preferences Preferences to write to
     * @param name Name of the preference to be written to
     * @param value The value to be written
     * @param commit Whether the value must be committed immediately
     */
    public abstract fun writeValue(preferences: SharedPreferences, name: String, value: T, commit: Boolean)
}
