/*
 * Writes and reads one required parcelable under the key, either directly or wrapped in a list
 * when writeAsList is set.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable

/**
 * With [writeAsList] the value travels as a one-element parcelable list under the key; a missing
 * value is an error.
 */
internal open class ParcelableHandler<T : Parcelable>(
    override val key: String,
    private val writeAsList: Boolean = false,
) : ArgumentHandler<T> {

    override fun write(bundle: Bundle, value: T) {
        if (writeAsList) {
            bundle.putParcelableArrayList(key, arrayListOf<Parcelable>(value))
        } else {
            bundle.putParcelable(key, value)
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun read(bundle: Bundle): T {
        // Set before reading so that this module's parcelable classes can be unmarshalled.
        bundle.classLoader = ParcelableHandler::class.java.classLoader
        val value = if (writeAsList) {
            // An empty list gives null here and so fails below, the same as a missing key.
            bundle.getParcelableArrayList<Parcelable>(key)?.firstOrNull()
        } else {
            bundle.getParcelable<Parcelable>(key)
        }
        return checkNotNull(value as T?) { "can't get required parcelable $key" }
    }
}
